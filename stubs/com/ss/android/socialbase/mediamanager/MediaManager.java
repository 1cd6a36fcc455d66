package com.ss.android.socialbase.mediamanager;

/** Stand-in for the maker's media manager entry: the chooser releases it when it closes; it holds nothing here. */
public class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
