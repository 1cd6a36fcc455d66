package com.evsaria.android.mi.feed.repo

import com.evsaria.android.mi.feed.repo.bean.FeedListData
import com.evsaria.android.utils.ApiResult

/** Actions on feed lists: the cells of a list for an action (refresh or not). */
interface FeedActionRepo {
    fun requestCells(listId: Long, action: Int, isRefresh: Boolean): ApiResult<FeedListData>
}
