package com.evsaria.android.mi.feed.repo.bean

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** One page of a feed list. */
class FeedListData(val cells: List<AbsFeedCell>?, val pagination: Pagination?) {
    class Pagination(val hasMore: Boolean, val offset: Int)
}
