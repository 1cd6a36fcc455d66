package com.evsaria.android.base.test

import android.util.Log

/** Developer test hooks; going to the background ends a test session. */
object TestHelper {
    @JvmStatic
    fun onAppBackground() {
        Log.d("TestHelper", "app in background")
    }
}
