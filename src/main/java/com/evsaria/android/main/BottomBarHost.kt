package com.evsaria.android.main

/** A screen that holds the bottom tab bar. */
interface BottomBarHost {
    val bottomBarController: BottomBarController?
}
