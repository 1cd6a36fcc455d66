package com.ss.android.i_videoplay.service;

/** Stand-in for the player API's preload service interface. */
public interface IVideoPreloadService {
    void start();

    void close();

    void addTask(String videoId, String url, int resolution);

    void stopTask(long handle);

    long getTaskHandle(String videoId, int resolution);

    void retainFileCite(long handle);

    void releaseFileCite(long handle);

    void clearCacheFile();
}
