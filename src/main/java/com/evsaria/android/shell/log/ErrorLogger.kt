package com.evsaria.android.shell.log

import android.util.Log

/** Records an error of a named kind and step. */
object ErrorLogger {
    @JvmStatic
    @JvmOverloads
    fun logError(kind: String, step: String, error: Throwable? = null) {
        Log.e(kind, step, error)
    }
}
