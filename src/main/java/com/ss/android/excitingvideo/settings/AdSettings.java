package com.ss.android.excitingvideo.settings;

/**
 * Host settings of the Lynx page: retry a failed view once, load templates with realtime data.
 */
public interface AdSettings {
    boolean isRetryEnabled();

    boolean isRealtimeDataEnabled();
}
