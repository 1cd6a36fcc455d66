package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.y;

/** Stand-in for the splash-ad SDK's real-time response callback: a(code, response) ok, b(code, msg) failed. */
public interface k {
    void a(int code, y.Builder response);

    void b(int code, String message);
}
