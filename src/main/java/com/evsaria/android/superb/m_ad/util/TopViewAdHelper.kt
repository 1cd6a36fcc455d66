package com.evsaria.android.superb.m_ad.util

import android.app.Activity
import com.evsaria.android.superb.i_ad.interfaces.ITopViewActivity
import com.ss.android.ad.splash.c.a
import java.lang.ref.WeakReference

/** Which screen is current, which screen can show a top-view ad, and the top-view ad chosen for it. */
object TopViewAdHelper {
    private var currentActivity: WeakReference<Activity>? = null
    private var topViewActivity: WeakReference<ITopViewActivity>? = null
    private var topViewAd: a? = null

    @JvmStatic
    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { WeakReference(it) }
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    @JvmStatic
    fun setTopViewActivity(activity: ITopViewActivity?) {
        topViewActivity = activity?.let { WeakReference(it) }
    }

    @JvmStatic
    fun getTopViewActivity(): ITopViewActivity? = topViewActivity?.get()

    /** A top-view ad is on when one was chosen for the current splash. */
    @JvmStatic
    fun isTopViewEnabled(): Boolean = topViewAd != null

    @JvmStatic
    fun setTopViewAd(ad: a?) {
        topViewAd = ad
    }

    @JvmStatic
    fun getTopViewAd(): a? = topViewAd

    @JvmStatic
    fun resetTopViewState() {
        topViewAd = null
    }
}
