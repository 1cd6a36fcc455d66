package com.ss.android.excitingvideo;

/**
 * A playable (mini game) page controller: it can also be stopped.
 */
public interface PlayableView extends AdLegacyListener {
    void stop();
}
