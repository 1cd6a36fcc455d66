package com.ss.android.excitingvideo.util;

import android.util.Log;

public class ExcitingLogger {

    private static final String TAG = "ExcitingVideoSdk";

    public static void error(String msg) {
        Log.e(TAG, buildLogMessage(msg));
    }

    public static void errorWithThrowable(String msg, Throwable t) {
        Log.e(TAG, buildLogMessage(msg), t);
    }

    public static void errorWithId(long id, String msg) {
        Log.e(TAG, buildLogMessage(id + " " + msg));
    }

    /**
     * Logged without the caller prefix.
     */
    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Frame 4 is taken as the caller of error, errorWithThrowable or errorWithId, because frames 0-3
     * are the stack lookup itself, this method and the public logging method. Calling this method
     * from any other depth tags the wrong frame.
     */
    private static String buildLogMessage(String msg) {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces.length > 4) {
            StackTraceElement element = traces[4];

            String classPath = element.getClassName();
            String[] splits = classPath.split("\\.");
            if (splits.length > 0) {
                classPath = splits[splits.length - 1] + ".java";
            }
            // Inner and anonymous classes map to their outer file, so Foo$1 becomes Foo.java.
            // Negative line numbers, meaning unknown, show as 0.
            if (classPath.contains("$")) {
                splits = classPath.split("\\$");
                classPath = splits[0] + ".java";
            }

            String met = element.getMethodName();
            int line = element.getLineNumber();
            if (line < 0) {
                line = 0;
            }

            msg = "[ (" + classPath + ":" + line + ")#" + met + " ] " + msg;
        }
        return msg;
    }
}
