/*
 * Callback that CoinTimeManager fires when its stored server boot time changes.
 */
package com.evsaria.android.m_coin.util

interface TimeCalibrationListener {
    fun onTimeCalibrated()
}
