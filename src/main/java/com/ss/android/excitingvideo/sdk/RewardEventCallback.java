package com.ss.android.excitingvideo.sdk;

/**
 * Receives reward state changes and user actions for a request id.
 */
public interface RewardEventCallback {

    void onStateChange(long requestId, int type, boolean success, boolean showingCountDown,
                         AdEventListener showListener);

    void onAction(long requestId, int actionType, int success, int fail, AdEventListener eventListener);
}
