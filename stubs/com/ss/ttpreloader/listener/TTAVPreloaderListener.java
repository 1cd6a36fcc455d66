package com.ss.ttpreloader.listener;

/** Stand-in for the video preloader's listener. */
public interface TTAVPreloaderListener {
    void onSpeedInfo(long speed, long size);

    void onFinishTask(int what, long taskId);

    void onLogInfo(int code, int type, String info);
}
