package com.evsaria.superb.i_feedui_common.model

import com.evsaria.android.mi.feed.repo.bean.FeedListData
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

/** What a feed list shows after a request: the request, the server's page, the cells and whether more follow. */
class FeedUiData {
    var request: FeedRequest? = null
    var feedListData: FeedListData? = null
    var cells: List<DockerCellLocator<*>>? = null
    var hasMore = false
}
