package com.evsaria.android.utils.applog

import android.os.SystemClock

/** Measures one span of time at a time (ms, on the elapsed-time clock). */
class DurationCounter {
    private var startTime = -1L

    fun isCountingDuration(): Boolean = startTime >= 0

    fun startCount() {
        startTime = SystemClock.elapsedRealtime()
    }

    /** The time since startCount; 0 when not counting. Counting stops. */
    fun stopCount(): Long {
        if (startTime < 0) return 0
        val duration = SystemClock.elapsedRealtime() - startTime
        startTime = -1
        return duration
    }
}
