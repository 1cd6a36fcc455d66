/*
 * Contract through which CoinVideoTimerManager reports timer start, stop and resume.
 */
package com.evsaria.android.m_coin.floating.timer

interface TimerListener {
    fun onTimerStart()
    fun onTimerStop()
    fun onTimerResume()
}
