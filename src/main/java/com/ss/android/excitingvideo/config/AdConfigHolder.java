package com.ss.android.excitingvideo.config;

/**
 * Host holder of ad configuration; set through the manager.
 */
public interface AdConfigHolder {
}
