/*
 * Sends messages to logcat: d logs at debug level, while log and logMessage both log at info
 * level.
 */
package com.evsaria.android.utils.log

import android.util.Log

/** Debug logging to logcat. */
object LogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logMessage(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
