package com.evsaria.android.i_video

/** Told when a feed video starts and ends playing (item id, video length in ms). */
interface VideoItemPlayStateChangeListener {
    fun onPlayStart(itemId: Long, videoDuration: Long)

    fun onPlayEnd(itemId: Long, videoDuration: Long)
}
