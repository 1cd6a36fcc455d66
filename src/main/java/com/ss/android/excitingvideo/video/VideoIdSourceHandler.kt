/*
 * Applies a video ID as the TTVideoEngine source, setting both the engine's video ID and a
 * VideoDataSource built from that ID.
 */
package com.ss.android.excitingvideo.video

import com.ss.ttvideoengine.TTVideoEngine

class VideoIdSourceHandler(private val engine: TTVideoEngine, private val videoId: String?)
    : VideoSourceHandler {

    /**
     * Returns false without touching the engine when the ID is null or empty, so a caller can move
     * on to another handler.
     */
    override fun applySource(): Boolean {
        if (!videoId.isNullOrEmpty()) {
            engine.setVideoID(videoId)
            engine.setDataSource(VideoDataSource(videoId))
            return true
        }
        return false
    }

    override fun toString(): String {
        return "VideoIdSourceHandler($videoId)"
    }
}
