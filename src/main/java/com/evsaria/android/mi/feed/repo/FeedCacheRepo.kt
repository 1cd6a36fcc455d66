package com.evsaria.android.mi.feed.repo

import com.evsaria.android.mi.feed.repo.bean.FeedListData
import com.evsaria.android.utils.ApiResult

/** Feed lists by list type: the first page, then the next pages. */
interface FeedCacheRepo {
    fun fetchFeedList(listType: String): ApiResult<FeedListData>

    fun fetchMoreFeedList(listType: String): ApiResult<FeedListData>
}
