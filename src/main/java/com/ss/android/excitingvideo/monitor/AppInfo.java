package com.ss.android.excitingvideo.monitor;

/**
 * The host app's identity, sent with monitor events and to Lynx.
 */
public interface AppInfo {
    String getAppId();

    String getDeviceId();

    String getAppVersion();

    String getUpdateVersionCode();
}
