package com.evsaria.android.business_utils.userperceptible

import android.util.Log

/** Logs of what the user can perceive; notes when the app's scenes become visible or hidden. */
object UserPerceptibleLog {
    private const val TAG = "UserPerceptible"

    @JvmStatic
    fun onSceneVisible() {
        Log.i(TAG, "scene visible")
    }

    @JvmStatic
    fun onSceneInvisible() {
        Log.i(TAG, "scene invisible")
    }
}
