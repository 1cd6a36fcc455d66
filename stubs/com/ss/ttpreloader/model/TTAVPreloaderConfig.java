package com.ss.ttpreloader.model;

/** Stand-in for the video preloader's config: cache folder and size. */
public class TTAVPreloaderConfig {
    public String mCachePath;
    public long mMaxCacheSize = 100L * 1024 * 1024;
}
