package com.ss.android.excitingvideo.settings;

/**
 * Host ad settings; set through the manager.
 */
public interface AdSettings {
}
