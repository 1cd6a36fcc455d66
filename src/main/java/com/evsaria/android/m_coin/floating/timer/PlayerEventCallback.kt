/*
 * Callback contract for player state, mute and progress changes.
 */
package com.evsaria.android.m_coin.floating.timer

interface PlayerEventCallback {
    fun onStateChanged(playState: Int, autoPlay: Boolean)
    fun onMuteChanged(mute: Boolean)
    fun onProgress(playProgress: Float)
}
