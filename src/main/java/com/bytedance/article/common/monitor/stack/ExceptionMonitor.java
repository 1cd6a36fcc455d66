package com.bytedance.article.common.monitor.stack;

import android.util.Log;

/** Reports exceptions that should never happen: written to the log with their stack. */
public class ExceptionMonitor {
    private static final String TAG = "ExceptionMonitor";

    public static void ensureNotReachHere(Throwable t) {
        Log.e(TAG, "ensureNotReachHere", t);
    }

    public static void ensureNotReachHere(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
