/*
 * Callback contract for timer resume and pause notifications.
 */
package com.evsaria.android.m_coin.floating.timer

interface TimerStateCallback {
    fun onTimerResume2()
    fun onTimerPause()
}
