/*
 * Callback interface pairing two no-argument notifications, one for start and one for stop.
 */
package com.evsaria.android.m_coin.util

interface CoinStateListener {
    fun onStart()
    fun onStop()
}
