package com.evsaria.android.main

/** The main screen's bottom tab bar, as other parts see it. */
interface BottomBarController {
    fun isCurrentTab(tag: String?): Boolean
}
