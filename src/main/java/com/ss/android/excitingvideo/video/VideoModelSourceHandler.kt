/*
 * Builds a VideoModel from a JSON string and hands it to TTVideoEngine, together with a
 * VideoDataSource keyed by the JSON's "video_id".
 */
package com.ss.android.excitingvideo.video

import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef

import org.json.JSONObject

class VideoModelSourceHandler(
        private val engine: TTVideoEngine,
        private val videoModelJson: String?)
    : VideoSourceHandler {

    override fun applySource(): Boolean {
        if (!videoModelJson.isNullOrEmpty()) {
            return try {
                val json = JSONObject(videoModelJson)
                val videoModel = VideoModel()
                val videoRef = VideoRef()
                videoRef.extractFields(json)
                videoModel.videoRef = videoRef
                // optString gives "" when "video_id" is absent, so the data source is still
                // created in that case.
                val videoId = json.optString("video_id")
                engine.setVideoModel(videoModel)
                engine.setDataSource(VideoDataSource(videoId))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        return false
    }

    override fun toString(): String {
        return "VideoModelSourceHandler($videoModelJson)"
    }
}
