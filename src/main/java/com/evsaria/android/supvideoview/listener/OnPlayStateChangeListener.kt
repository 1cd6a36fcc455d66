/*
 * Called with each player state reported through PlayingVideoViewManager.
 */
package com.evsaria.android.supvideoview.listener

interface OnPlayStateChangeListener {
    fun onPlayerStateChanged(playerState: Int)
}
