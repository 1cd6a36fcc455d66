package com.ss.android.excitingvideo.video;

/**
 * One way of giving the engine its video source; false when this ad has no such source.
 */
public interface VideoSourceHandler {
    boolean applySource();
}
