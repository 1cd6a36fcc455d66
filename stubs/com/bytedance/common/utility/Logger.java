package com.bytedance.common.utility;

import android.util.Log;

/** Stand-in for the maker's logger: writes to the Android log. */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
