/*
 * Lets code outside the main screen ask which bottom tab is current, switch tabs, show or hide the
 * bar or the home tab, and change its light or dark style, optionally animated.
 */
package com.evsaria.android.main

/** The main screen's bottom tab bar, as other parts see it. */
interface BottomBarController {
    fun isCurrentTab(tag: String?): Boolean

    fun getCurrentTabTag(): String
    fun setActiveTabIndex(index: Int)
    fun selectTab(tabTag: String?)
    fun setHomeTabVisible(visible: Boolean, animate: Boolean)
    fun isBottomBarVisible(): Boolean
    fun setBottomBarVisible(visible: Boolean, animate: Boolean)
    fun getBottomBarHeight(): Int
    fun isTabAreaVisible(r: android.graphics.Rect): Boolean
    fun setBottomBarStyle(style: BottomBarStyle, animate: Boolean, tabTag: String?)
    fun switchBottomBarStyle(fromStyle: BottomBarStyle, toStyle: BottomBarStyle, oldAlpha: Float, newAlpha: Float)
}
