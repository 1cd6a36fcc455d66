/*
 * Holds the source and size of an ad video, built either from an AdItem or from a JSON object.
 * Fields are set only through Builder, and hasSource tells whether either playable reference is
 * present.
 */
package com.ss.android.excitingvideo.model

import org.json.JSONObject

class VideoInfo {

    var videoId: String? = null
        private set
    var videoModel: String? = null
        private set
    var width: Int = 0
        private set
    var height: Int = 0
        private set

    /**
     * False only when both references are null or empty. For example, videoId "" with videoModel
     * null gives false, while videoId "v1" alone gives true.
     */
    val hasSource: Boolean
        get() = !(videoId.isNullOrEmpty() && videoModel.isNullOrEmpty())

    class Builder {
        // Each Builder wraps one VideoInfo and build returns that same instance, so any with call
        // made after build still changes the returned object.
        private val info = VideoInfo()

        fun withVideoId(videoId: String?): Builder {
            info.videoId = videoId
            return this
        }

        fun withVideoModel(videoModel: String?): Builder {
            info.videoModel = videoModel
            return this
        }

        fun withWidth(width: Int): Builder {
            info.width = width
            return this
        }

        fun withHeight(height: Int): Builder {
            info.height = height
            return this
        }

        fun build(): VideoInfo {
            return info
        }
    }

    companion object {
        @JvmStatic
        fun fromParams(item: AdItem?): VideoInfo? {
            return item?.run {
                Builder()
                        .withVideoId(videoId)
                        .withVideoModel(videoModel)
                        .withWidth(videoWidth)
                        .withHeight(videoHeight)
                        .build()
            }
        }

        @JvmStatic
        fun fromJson(json: JSONObject?): VideoInfo? {
            return json?.run {
                Builder()
                        .withVideoId(optString("id"))
                        .withVideoModel(optString("video_model"))
                        .withWidth(optInt("width"))
                        .withHeight(optInt("height"))
                        .build()
            }
        }
    }
}
