package com.evsaria.android.mi.feed.repo.listener

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** Told about comments shown before the server confirms them. */
interface FakeCommentListener {
    fun onFakeCommentAdded(commentCell: AbsFeedCell)

    fun onFakeCommentRemoved(commentCell: AbsFeedCell)

    fun onFakeCommentFailed(commentCell: AbsFeedCell, error: String)
}
