package com.bytedance.common.utility;

import android.util.Log;

/** Stand-in for the maker's logging utility: writes to android.util.Log. */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
