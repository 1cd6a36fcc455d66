package com.evsaria.android.mi.feed.repo.data

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

/** One page of comments: the cells, whether more follow, and the cells' places in the comment list. */
class CommentListData(val cells: List<AbsFeedCell>, val hasMore: Boolean) {
    var cellLocators: List<DockerCellLocator<AbsFeedCell>>? = null
}
