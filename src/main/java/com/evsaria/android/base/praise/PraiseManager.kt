package com.evsaria.android.base.praise

/**
 * The "rate the app" prompt: counts how often the user came back to the app, the number the
 * prompt's timing is based on.
 */
class PraiseManager private constructor() {
    @Volatile
    var foregroundCount = 0
        private set

    companion object {
        private val INSTANCE = PraiseManager()

        @JvmStatic
        fun getInstance(): PraiseManager = INSTANCE
    }

    fun onAppBackgroundSwitch(inBackground: Boolean) {
        if (!inBackground) {
            foregroundCount++
        }
    }
}
