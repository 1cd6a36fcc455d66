package com.evsaria.android.mi.feed.repo

/** The cells of publishes in progress. */
interface FeedPostRepo {
    fun registerPublishListener(publishId: Long, listener: PublishCallbacks.CellListener)

    fun unregisterPublishListener(publishId: Long, listener: PublishCallbacks.CellListener)
}
