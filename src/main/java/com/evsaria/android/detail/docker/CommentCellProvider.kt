package com.evsaria.android.detail.docker

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.superb.dockerbase.DockerCellManager
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

/** The comment cells of the detail page's comment list. */
class CommentCellProvider {
    /** A comment cell placed in the comment list. */
    class CommentData(cell: AbsFeedCell?) : DockerCellLocator<AbsFeedCell>(cell, VIEW_TYPE) {
        fun bindCell(cell: AbsFeedCell) {
            dataCell = cell
        }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = DockerCellManager.getLocator("detail_comment_area").viewType
    }
}
