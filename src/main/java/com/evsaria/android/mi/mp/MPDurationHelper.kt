package com.evsaria.android.mi.mp

/** The longest video (ms) the media steps take without cutting it first. */
object MPDurationHelper {
    private const val MAX_DURATION_MS = 300000L

    @JvmStatic
    fun getMaxDuration(): Long = MAX_DURATION_MS
}
