package com.evsaria.android.mi.feed.repo.listener

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** Told when a comment of a list changes, with the list's new comment count. */
interface CommentListener {
    fun onCommentChanged(cell: AbsFeedCell, count: Int)
}
