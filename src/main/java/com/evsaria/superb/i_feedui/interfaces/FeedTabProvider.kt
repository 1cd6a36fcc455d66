package com.evsaria.superb.i_feedui.interfaces

/** A feed tab page that sets the look of the bottom bar over it. */
interface FeedTabProvider {
    fun getTabStyle(): TabStyle?

    /** 0 light, 1 dark, 2 dark with accent. */
    interface TabStyle {
        fun getStyleType(): Int
    }
}
