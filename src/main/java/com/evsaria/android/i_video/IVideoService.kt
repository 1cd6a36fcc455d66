/*
 * Video module hook taking a nullable VideoItemPlayStateChangeListener for play events.
 */
package com.evsaria.android.i_video

interface IVideoService {
    fun setVideoItemPlayStateChangeListener(listener: VideoItemPlayStateChangeListener?)
}
