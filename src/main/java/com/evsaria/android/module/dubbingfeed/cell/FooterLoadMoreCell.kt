package com.evsaria.android.module.dubbingfeed.cell

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** The dubbing feed's loading footer. */
class FooterLoadMoreCell {
    /** The footer's cell. */
    class Provider : AbsFeedCell()
}
