/*
 * Reports close clicks and video completion for a request id, with outcome flags and an event
 * listener.
 */
package com.ss.android.excitingvideo.sdk;

public interface RewardEventCallback {

    void onCloseClick(long requestId, int type, boolean success, boolean showingCountDown,
                         AdEventListener showListener);

    void onVideoComplete(long requestId, int actionType, int success, int fail, AdEventListener eventListener);
}
