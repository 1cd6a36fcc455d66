package com.ss.android.ad.splash;

import org.json.JSONObject;

import java.util.HashMap;

/** Stand-in for the splash-ad SDK's network delegate (requests, file downloads, track info). */
public interface aa {
    void a(String url, String localPath, h downloadExtras, a callback);

    boolean a(h downloadExtras);

    boolean a(String microUrl, boolean needLbs);

    y a(String ackUrlPath, int requestType, HashMap<String, String> data, JSONObject rawData);

    boolean a(String url, String localPath, h downloadExtras);

    com.ss.android.ad.splash.core.g.h a(String trackUrl);

    y a(String splashAdPostfixUrl, String stockId);

    y b(String stockUrlPath);

    interface a {
        void a(boolean success);
    }
}
