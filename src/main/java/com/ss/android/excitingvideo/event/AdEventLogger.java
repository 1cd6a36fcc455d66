package com.ss.android.excitingvideo.event;

/**
 * Host ad event logger; set through the manager.
 */
public interface AdEventLogger {
}
