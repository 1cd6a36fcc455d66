package com.evsaria.android.main

/** Colour scheme of the bottom tab bar: light background with dark icons, or the reverse. */
enum class BottomBarStyle {
    LIGHT, DARK
}
