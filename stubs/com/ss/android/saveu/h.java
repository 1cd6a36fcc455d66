package com.ss.android.saveu;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the saveu patch SDK's updater (no patch runtime in this build): c() asks the patch
 * server (system property "slite.api.host", default the maker's patch host) through the app's patch
 * network on a background thread; a refused or failed query goes to the patch listener's error log.
 */
public class h {
    private static h instance;
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h(context);
        }
        return instance;
    }

    public void c() {
        final c network = g.a().b();
        if (network == null) {
            return;
        }
        new Thread(() -> {
            com.ss.android.saveu.a.b manager = com.ss.android.saveu.a.b.a(context);
            String error;
            try {
                String url = network.a(System.getProperty("slite.api.host", "https://patch.evsaria.example") + "/api/plugin/config/v2/?version_code=" + manager.b(), true);
                String body = network.a(-1, url, new byte[0], null, "application/json");
                if (network.a(new JSONObject(body))) {
                    return;
                }
                error = "patch query refused: " + body;
            } catch (Exception e) {
                error = "patch query failed: " + e;
            }
            com.ss.android.saveu.a.c listener = manager.c();
            if (listener != null) {
                listener.a(error);
            }
        }, "saveu-patch").start();
    }
}
