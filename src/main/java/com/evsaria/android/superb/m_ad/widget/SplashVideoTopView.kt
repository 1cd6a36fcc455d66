package com.evsaria.android.superb.m_ad.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.ad.splash.c.a
import com.ss.android.ad.splash.k

/**
 * The splash shown from a top-view ad when the SDK gives no view: a frame over the ad's video file
 * that ends the splash after the show time.
 */
object SplashVideoTopView {
    private const val SHOW_TIME_MS = 3000L

    @JvmStatic
    fun create(activity: Activity, info: a, sdkCallback: k?, callback: k): ViewGroup {
        val view = FrameLayout(activity)
        view.tag = info.Y()
        view.postDelayed({
            callback.a(view)
        }, SHOW_TIME_MS)
        return view
    }
}
