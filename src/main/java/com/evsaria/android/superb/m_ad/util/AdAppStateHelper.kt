package com.evsaria.android.superb.m_ad.util

import android.app.Activity
import android.os.Bundle
import com.evsaria.android.lifecycle.AbsActivityLifeCycleCallbacks
import com.evsaria.android.superb.m_ad.interfaces.IActivityStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's front/back state for ads: counts started screens and tells the listeners when the app
 * comes to the front (first screen started) and goes to the back (last screen stopped). Also holds
 * the ad provider type and whether splash ads are forbidden.
 */
object AdAppStateHelper : AbsActivityLifeCycleCallbacks() {
    private val listeners = CopyOnWriteArrayList<IActivityStateListener>()
    private var startedCount = 0

    @Volatile
    private var splashAdForbidden = false

    @JvmStatic
    fun getActivityStateListeners(): MutableList<IActivityStateListener> = listeners

    /** 0: the app's own splash SDK. */
    @JvmStatic
    fun getAdProviderType(): Int = 0

    @JvmStatic
    fun isSplashAdForbidden(): Boolean = splashAdForbidden

    @JvmStatic
    fun setSplashAdForbidden(forbidden: Boolean) {
        splashAdForbidden = forbidden
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            for (listener in listeners) {
                listener.onActivityEnter(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (listener in listeners) {
                listener.onActivityExit(activity)
            }
        }
    }

    /** The splash ad screen ended. */
    @JvmStatic
    fun onSplashDismissed() {
        for (listener in listeners) {
            listener.onSplashDismissed()
        }
    }
}
