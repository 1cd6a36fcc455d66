/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

public class AdGlobalInfo {
    public final String appId;
    public final String deviceId;
    public final String appVersion;
    public final String updateVersionCode;
    public final String sdkVersion;

    private AdGlobalInfo(Builder b) {
        appId = b.appId;
        deviceId = b.deviceId;
        appVersion = b.appVersion;
        updateVersionCode = b.updateVersionCode;
        sdkVersion = b.sdkVersion;
    }

    public static class Builder {
        private String appId, deviceId, appVersion, updateVersionCode, sdkVersion;

        public Builder appId(String v) { appId = v; return this; }
        public Builder deviceId(String v) { deviceId = v; return this; }
        public Builder appVersion(String v) { appVersion = v; return this; }
        public Builder updateVersionCode(String v) { updateVersionCode = v; return this; }
        public Builder sdkVersion(String v) { sdkVersion = v; return this; }
        public AdGlobalInfo build() { return new AdGlobalInfo(this); }
    }
}
