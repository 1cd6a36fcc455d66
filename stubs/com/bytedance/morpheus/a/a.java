package com.bytedance.morpheus.a;

import android.app.PendingIntent;

/**
 * Stand-in for the Morpheus plugin framework's state (not served by any registry): download time,
 * package, status (0 pending … 9 offline), version code, bytes total/done, error code, resolution
 * intent, exception.
 */
public class a {
    private final String packageName;
    private final int status;
    private final int versionCode;
    private final int errorCode;
    private final Exception exception;

    public a(String packageName, int status, int versionCode, int errorCode, Exception exception) {
        this.packageName = packageName;
        this.status = status;
        this.versionCode = versionCode;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public long a() {
        return 0L;
    }

    public String b() {
        return packageName;
    }

    public int c() {
        return status;
    }

    public int d() {
        return versionCode;
    }

    public long e() {
        return 0L;
    }

    public long f() {
        return 0L;
    }

    public int g() {
        return errorCode;
    }

    public PendingIntent h() {
        return null;
    }

    public Exception i() {
        return exception;
    }
}
