package com.evsaria.android.uikit.base.slide

import android.app.Activity
import java.lang.ref.WeakReference

/** The resumed activity, for the slide screens. */
object ActivityHelper {
    private var currentActivity: WeakReference<Activity>? = null

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { WeakReference(it) }
    }
}
