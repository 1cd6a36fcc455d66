package com.evsaria.android.mi.feed.repo.data

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

/** A comment shown before the server confirms it: added (1), removed (2) or failed (3, with a prompt). */
class FakeCommentData {
    var type = 0
    var cell: AbsFeedCell? = null
    var prompt: String? = null
    var cellLocator: DockerCellLocator<AbsFeedCell>? = null
}
