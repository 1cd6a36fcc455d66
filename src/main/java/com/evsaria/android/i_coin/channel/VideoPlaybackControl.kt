/*
 * Play, pause and playing-state query for a video player; CoinHost.obtainPanel returns one.
 */
package com.evsaria.android.i_coin.channel

interface VideoPlaybackControl {
    companion object

    fun isPlaying(): Boolean

    fun play()

    fun pause()
}
