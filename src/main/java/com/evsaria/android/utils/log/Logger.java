/*
 * Writes tagged messages to logcat at debug, info or error level, optionally with a throwable's
 * stack trace.
 */
package com.evsaria.android.utils.log;

import android.util.Log;

/** The app's log: writes to logcat. */
public class Logger {
    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
