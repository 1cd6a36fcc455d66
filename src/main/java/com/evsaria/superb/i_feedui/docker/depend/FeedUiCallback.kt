package com.evsaria.superb.i_feedui.docker.depend

import com.evsaria.android.i_detail.DetailParams
import com.evsaria.superb.dockerbase.context.DockerContext

/** What a feed list asks of its screen: show or hide the header, open an item's detail. */
interface FeedUiCallback {
    fun hideHeader(dockerContext: DockerContext)

    fun showHeader(dockerContext: DockerContext)

    fun openDetail(param: DetailParams): Boolean
}
