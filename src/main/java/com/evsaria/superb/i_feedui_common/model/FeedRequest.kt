package com.evsaria.superb.i_feedui_common.model

/** One feed request: refresh (1), first load (2) or load more (3). */
class FeedRequest(val requestType: Int, val requestId: Long = System.currentTimeMillis()) {
    /** A refresh replaces the cells shown. */
    val isRefresh: Boolean
        get() = requestType == 1

    /** Refresh and first load read the list's first page. */
    val isFirstLoad: Boolean
        get() = requestType == 1 || requestType == 2

    companion object {
        @JvmField
        val DEFAULT = FeedRequest(2, 0)
    }
}
