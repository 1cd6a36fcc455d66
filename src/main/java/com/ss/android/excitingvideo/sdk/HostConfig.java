package com.ss.android.excitingvideo.sdk;

/**
 * Host configuration: the base url of the ad server.
 */
public interface HostConfig {
    String getBaseUrl();
}
