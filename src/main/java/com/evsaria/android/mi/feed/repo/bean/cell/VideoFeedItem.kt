package com.evsaria.android.mi.feed.repo.bean.cell

/** A video item of a feed (its size and duration in seconds, 0 when the server gives none). */
class VideoFeedItem @JvmOverloads constructor(id: Long, text: String?, private val videoUrl: String?,
        val width: Int = 0, val height: Int = 0, val duration: Double = 0.0) : FeedItem(id, 2, text) {
    fun getVideoUrl(): String? = videoUrl

    /** The video as a download model (its one URL, size and duration), or null without a URL. */
    val originDownloadVideoModel: com.evsaria.android.base.model.VideoModel?
        get() = videoUrl?.let { url ->
            com.evsaria.android.base.model.VideoModel().also {
                it.urlList = listOf(com.evsaria.android.base.model.VideoModel.VideoUrl().apply { this.url = url })
                it.width = width
                it.height = height
                it.duration = duration
            }
        }
}
