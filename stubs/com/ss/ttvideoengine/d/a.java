package com.ss.ttvideoengine.d;

/** Stand-in for the video engine's preloader item: a preloaded video's key and cache file. */
public class a {
    public String mKey;
    public int mResolution;
    public String mFilePath;

    public a(String key, int resolution, String filePath) {
        mKey = key;
        mResolution = resolution;
        mFilePath = filePath;
    }
}
