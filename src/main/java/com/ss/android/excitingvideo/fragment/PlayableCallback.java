package com.ss.android.excitingvideo.fragment;

/**
 * Told when a playable page closes.
 */
public interface PlayableCallback {
    void onPlayableClosed();
}
