package com.evsaria.android.i_sharecontroller.config

/** The texts and pictures the share panel takes from the app. */
interface ShareResourceProvider {
    fun getPrimaryTextRes(): Int
    fun getSecondaryTextRes(): Int
    fun getAppIconRes(): Int
    fun getPrimaryDrawableRes(): Int
    fun getSecondaryDrawableRes(): Int
}
