package com.ss.android.ad.splash;

import org.json.JSONObject;

/** Stand-in for the splash-ad SDK's event logger. */
public interface l {
    void a(String tag, String label, long category, long value, JSONObject extras);

    void a(com.ss.android.ad.splash.a.a adEvent);
}
