package com.evsaria.superb.m_feedui_common.docker

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** The "load more" cell at the end of a feed list. */
class LoadMoreViewCellProvider {
    /** Whether the list has more to load. */
    class LoadMoreViewCellData : AbsFeedCell() {
        var hasMore = true
    }
}
