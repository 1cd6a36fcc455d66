package com.ss.android.ad.splash;

import android.content.Context;

/**
 * Plain stand-in for the maker's splash-ad SDK entry: holds the one SDK set-up (config), the ad
 * manager, the UI options and the activity bridge. The manager has a splash ad once one was put into
 * it ({@link u#a(q)}), or once it fetched one when the app went to the back ({@link s#b()}) and the
 * app stayed there the list's leave interval.
 */
public class SplashAdFactory {
    private static r config;
    private static u manager;
    private static z uiConfig;
    private static s bridge;

    public static synchronized void a(Context context, r splashConfig) {
        config = splashConfig;
    }

    public static synchronized r getConfig() {
        return config;
    }

    public static synchronized u a(Context context) {
        if (manager == null) {
            manager = new u(context.getApplicationContext());
        }
        return manager;
    }

    public static synchronized s b(Context context) {
        if (bridge == null) {
            bridge = new s(a(context));
        }
        return bridge;
    }

    public static synchronized z c(Context context) {
        if (uiConfig == null) {
            uiConfig = new z();
        }
        return uiConfig;
    }
}
