package com.evsaria.android.superb.m_ad.util

import com.ss.android.ad.splash.c.a

/** The top-view ad the splash falls back to when the SDK gives no splash view. */
object SplashTopViewHelper {
    @JvmStatic
    fun getTopViewInfo(): a? = TopViewAdHelper.getTopViewAd()

    @JvmStatic
    fun onSplashDismiss() {
        TopViewAdHelper.resetTopViewState()
        AdAppStateHelper.onSplashDismissed()
    }
}
