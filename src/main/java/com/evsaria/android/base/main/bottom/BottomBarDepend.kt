package com.evsaria.android.base.main.bottom

import android.support.v4.app.Fragment

/** What the screen hosting the bottom bar decides and hears about its tabs. */
interface BottomBarDepend {
    /** true stops a click that would switch from [oldTag] to [newTag]. */
    fun interceptTabClick(oldTag: String, newTag: String): Boolean

    fun onTabSwitched(tag: String, shownFragment: Fragment?, hiddenFragment: Fragment?)
}
