package com.ss.android.excitingvideo.sdk;

/**
 * Host source of the network state.
 */
public interface AdNetworkStatus {
    boolean isAvailable();
}
