package com.ss.android.excitingvideo.sdk;

/**
 * Host state of live streaming: whether a live room is showing.
 */
public interface LiveState {
    boolean isLive();
}
