package com.evsaria.android.module.dubbingfeed.docker

import com.evsaria.android.mi.feed.repo.bean.FeedListData
import com.evsaria.android.utils.ApiResult

/** Told the cells a request brought. */
interface RequestCallback {
    fun onRequestResult(result: ApiResult<FeedListData>)
}
