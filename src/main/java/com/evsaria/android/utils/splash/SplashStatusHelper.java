package com.evsaria.android.utils.splash;

/** Whether a splash ad is on screen. */
public class SplashStatusHelper {
    private static volatile boolean splashAdShowing;

    public static void setSplashAdShowing(boolean showing) {
        splashAdShowing = showing;
    }

    public static boolean isSplashAdShowing() {
        return splashAdShowing;
    }
}
