package com.evsaria.android.mi.feed.repo.bean.cell

/** A video item of a feed. */
class VideoFeedItem(id: Long, text: String?, private val videoUrl: String?) : FeedItem(id, 2, text) {
    fun getVideoUrl(): String? = videoUrl
}
