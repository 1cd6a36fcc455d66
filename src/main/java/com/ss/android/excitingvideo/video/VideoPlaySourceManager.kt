/*
 * Feeds TTVideoEngine one video source at a time and falls back to the next one when playback
 * fails. prepareSources must run first: it queues the video-model handler ahead of the video-ID
 * handler. trySetNextSource consumes that queue, and onEngineError uses it to swap sources and
 * restart play.
 */
package com.ss.android.excitingvideo.video

import android.util.Log

import com.ss.android.excitingvideo.model.VideoInfo
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

class VideoPlaySourceManager(
        private val engine: TTVideoEngine,
        val model: VideoInfo) {

    private var pendingHandlers: MutableList<VideoSourceHandler> = ArrayList()
    private var currentHandler: VideoSourceHandler? = null

    fun prepareSources() {
        pendingHandlers.clear()
        pendingHandlers.add(VideoModelSourceHandler(engine, model.videoModel))
        pendingHandlers.add(VideoIdSourceHandler(engine, model.videoId))
        Log.d(TAG, "prepareVideoSource: pendingHandlerList = $pendingHandlers")
    }

    fun trySetNextSource(): Boolean {
        while (pendingHandlers.isNotEmpty()) {
            // Each handler is removed before it is tried, so each is used at most once per
            // prepareSources. For example, with no model JSON and videoId "v1", the model handler
            // fails, the ID handler succeeds, and a later error finds the queue empty.
            currentHandler = pendingHandlers.removeAt(0)
            if (currentHandler?.applySource() == true) {
                Log.d(TAG, "trySetVideoSource: curHandler = $currentHandler")
                return true
            }
        }
        Log.d(TAG, "trySetVideoSource: no video source available")
        return false
    }

    fun onEngineError(error: Error?): Boolean {
        Log.d(TAG, "interceptEngineOnError: $error")
        // Returns true when a fallback source was applied and play restarted, and false once the
        // queue is used up.
        if (trySetNextSource()) {
            engine.play()
            Log.d(TAG, "interceptEngineOnError: replace video source successful")
            return true
        }
        Log.d(TAG, "interceptEngineOnError: replace video source replace failed")
        return false
    }

    companion object {
        private const val TAG = "VideoPlaySourceManager"
    }
}
