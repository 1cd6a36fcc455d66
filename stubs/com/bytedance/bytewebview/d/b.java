// Stand-in for the maker's bytewebview SDK app info builder (com.bytedance.bytewebview.d.b).
package com.bytedance.bytewebview.d;

public class b {
    String appName;
    String aid;
    String deviceId;
    String versionName;
    String channel;
    int versionCode;
    int updateVersionCode;

    /** App name. */
    public b a(String value) {
        appName = value;
        return this;
    }

    /** App id. */
    public b b(String value) {
        aid = value;
        return this;
    }

    /** Channel. */
    public b c(String value) {
        channel = value;
        return this;
    }

    /** Device id. */
    public b d(String value) {
        deviceId = value;
        return this;
    }

    /** Version name. */
    public b e(String value) {
        versionName = value;
        return this;
    }

    /** Version code. */
    public b a(int value) {
        versionCode = value;
        return this;
    }

    /** Update version code. */
    public b b(int value) {
        updateVersionCode = value;
        return this;
    }

    public a a() {
        return new a(this);
    }
}
