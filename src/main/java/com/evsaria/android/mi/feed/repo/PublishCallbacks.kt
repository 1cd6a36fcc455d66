package com.evsaria.android.mi.feed.repo

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

/** Callbacks of a publish in progress. */
interface PublishCallbacks {
    /** Told the cell of a publish each time it changes. */
    interface CellListener {
        fun onCellChanged(publishId: Long, cell: AbsFeedCell)
    }
}
