/*
 * Serializable video part of an ad: id, size, duration, thumbnails, and play, effective-play and
 * play-over tracking URL lists. The companion's createVideoModel, also reached through
 * toVideoModel, maps it onto the shared VideoModel.
 */
package com.evsaria.android.superb.i_ad.bean

import com.google.gson.annotations.SerializedName
import com.evsaria.android.base.model.VideoModel

import java.io.Serializable

class AdVideoModel : Serializable {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("video_id")
    var videoId: String? = null

    @SerializedName("video_group_id")
    var videoGroupId: Long = 0

    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("thumb_image_list")
    var thumbList: List<AdImageModel>? = null

    @SerializedName("play_track_url_list")
    var playTrackUrlList: List<String>? = null

    @SerializedName("effective_play_track_url_list")
    var effectivePlayTrackUrlList: List<String>? = null

    @SerializedName("effective_play_time")
    var effectivePlayTime: Int = 0

    @SerializedName("playover_track_url_list")
    var playOverTrackUrlList: List<String>? = null

    companion object {

        fun createVideoModel(adVideoModel: AdVideoModel): VideoModel {
            val videoModel = VideoModel()
            // The video id becomes the uri, while urlList is set empty, so no play URL is carried
            // over.
            videoModel.uri = adVideoModel.videoId
            videoModel.urlList = emptyList()
            // Floating division keeps the fraction: a duration of 15300 gives 15.3, where integer
            // division would give 15.
            videoModel.duration = adVideoModel.duration / 1000.0
            // 取第一张带有地址的缩略图作为封面
            val cover = adVideoModel.thumbList?.firstOrNull { !it.urlList.isNullOrEmpty() }?.toImageModel()
            // Stays null when thumbList is null or no thumbnail has URLs.
            videoModel.coverImage = cover
            videoModel.width = adVideoModel.width
            videoModel.height = adVideoModel.height
            return videoModel
        }

    }

    fun toVideoModel(): VideoModel {
        return createVideoModel(this)
    }

}
