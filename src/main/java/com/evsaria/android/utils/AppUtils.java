package com.evsaria.android.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: now, later, or not at all once removed. */
public class AppUtils {
    private static Handler handler;

    private static synchronized Handler mainHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void setNavigationBarColor(android.view.Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }
}
