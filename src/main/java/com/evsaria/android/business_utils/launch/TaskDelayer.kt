package com.evsaria.android.business_utils.launch

import android.os.Handler
import android.os.Looper

/** Runs named start-up tasks on the main thread once their delay level has passed. */
object TaskDelayer {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun delay(name: String, level: DelayLevel, task: Runnable) {
        handler.postDelayed(task, level.delayMillis)
    }
}
