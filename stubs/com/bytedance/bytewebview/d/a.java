// Stand-in for the maker's bytewebview SDK app info (com.bytedance.bytewebview.d.a): the app's name,
// id, device id, version and channel the web container reports; a() starts a builder.
package com.bytedance.bytewebview.d;

public class a {
    public final String appName;
    public final String aid;
    public final String deviceId;
    public final String versionName;
    public final String channel;
    public final int versionCode;
    public final int updateVersionCode;

    a(b builder) {
        appName = builder.appName;
        aid = builder.aid;
        deviceId = builder.deviceId;
        versionName = builder.versionName;
        channel = builder.channel;
        versionCode = builder.versionCode;
        updateVersionCode = builder.updateVersionCode;
    }

    public static b a() {
        return new b();
    }
}
