package com.evsaria.android.i_mine

import android.support.v4.app.Fragment
import androidx.lifecycle.LiveData
import com.evsaria.android.i_mine.callback.OuterTestEntranceCallback

/** The "mine" module: its bottom-bar tab, the tab's creation-center red dot, the beta entrance. */
interface IMineService {
    fun getTab(): Class<out Fragment>

    /** true while the creation center wants the mine tab's red dot. */
    fun observableMyTabRedDotStatus(): LiveData<Boolean?>?

    fun loadMyTabRedDot()

    fun clearMyTabRedDot()

    /** Answers whether the mine page shows the beta-test entrance. */
    fun checkDisplayOuterTestEntrance(callback: OuterTestEntranceCallback)
}
