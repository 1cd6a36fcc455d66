package com.ss.android.excitingvideo;

/**
 * Host settings for playable ads; set through the manager.
 */
public interface AdPlayableConfig {
}
