/*
 * Loads one comment list's first page, with the ids of comments to stick, and its later pages by
 * index. It registers one listener for each service key.
 */
package com.evsaria.android.mi.feed.repo

import com.evsaria.android.mi.feed.repo.data.CommentListData
import com.evsaria.android.mi.feed.repo.listener.CommentListener
import com.evsaria.android.utils.ApiResult

/** The comments of one list (named by its service key). */
interface CommentRepository {
    fun fetchComments(serviceKey: String, stickCommentIds: String): ApiResult<CommentListData>

    fun fetchMoreComments(serviceKey: String, index: Int): ApiResult<CommentListData>

    fun register(serviceKey: String, listener: CommentListener)

    /**
     * Unregistering takes only the key, so it drops that key's listener.
     */
    fun unregister(serviceKey: String)
}
