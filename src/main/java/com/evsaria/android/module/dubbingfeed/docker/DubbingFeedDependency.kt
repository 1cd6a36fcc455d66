package com.evsaria.android.module.dubbingfeed.docker

import android.widget.FrameLayout
import com.evsaria.android.mi.mp.common.IReeditable
import com.evsaria.superb.dockerbase.context.DockerContext

/** What the dubbing feed's cells ask of the screen: the video holder, the header, publishing a dubbing. */
interface DubbingFeedDependency {
    fun getTopVideoHolder(): FrameLayout

    fun hideHeader(dockerContext: DockerContext)

    fun showHeader(dockerContext: DockerContext)

    fun publish(chooserModel: ChooserModelImplForDubbingFeed, content: String?, description: String? = null,
                startTime: Long = 0L, endTime: Long = 0L, dubbingDepend: IReeditable)
}
