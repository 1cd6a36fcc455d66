package com.evsaria.android.business_utils.applog

import android.util.Log

/** Debug trace of app-log events and checkpoints, written to logcat under the given tag. */
object AppLogDebugUtil {
    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun log(tag: String, msg: String?, throwable: Throwable?) {
        Log.d(tag, msg ?: "", throwable)
    }
}
