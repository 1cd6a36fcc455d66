package com.evsaria.android.mi.feed.repo.bean.cell

/** A video item of a feed (its size and duration in seconds, 0 when the server gives none). */
class VideoFeedItem @JvmOverloads constructor(id: Long, text: String?, private val videoUrl: String?,
        val width: Int = 0, val height: Int = 0, val duration: Double = 0.0) : FeedItem(id, 2, text) {
    fun getVideoUrl(): String? = videoUrl
}
