package com.ss.android.ad.splash.f;

/** Stand-in for the splash-ad SDK's string utility: null or empty. */
public class j {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
