package com.evsaria.android.detail.docker

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** Turns a comment cell into its place in the detail page's comment list. */
object CommentCellConverter {
    @JvmStatic
    fun convert(cell: AbsFeedCell): CommentCellProvider.CommentData = CommentCellProvider.CommentData(cell)
}
