/*
 * Callback interface with one no-argument method, fired when an event occurs.
 */
package com.evsaria.android.m_coin.util

interface CoinEventListener {
    fun onEvent()
}
