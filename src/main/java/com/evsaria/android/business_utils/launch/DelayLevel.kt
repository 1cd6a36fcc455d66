package com.evsaria.android.business_utils.launch

/** How long after the feed's first refresh a delayed start-up task runs. */
enum class DelayLevel(val delayMillis: Long) {
    AFTER_FEED_FIRST_REFRESH_3S(3000L),
    AFTER_FEED_FIRST_REFRESH_12S(12000L)
}
