package com.ss.android.saveu.a;

import android.content.Context;

/** Stand-in for the saveu patch SDK's patch manager: the host version, the patch info and the event listener. */
public class b {
    private static b instance;
    private String versionCode;
    private String patchInfo;
    private volatile c listener;

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(String versionCode, String patchInfo) {
        this.versionCode = versionCode;
        this.patchInfo = patchInfo;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public String b() {
        return versionCode;
    }

    public c c() {
        return listener;
    }
}
