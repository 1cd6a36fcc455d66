package com.evsaria.android.utils.log;

import android.util.Log;

/** Debug logging of the app. */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
