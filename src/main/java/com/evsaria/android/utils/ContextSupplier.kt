package com.evsaria.android.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The application, kept by BaseApplication at start for the code that needs a context outside a
 * screen.
 */
object ContextSupplier {
    private var app: Application? = null

    @JvmStatic
    var application: Application
        get() = app ?: throw UninitializedPropertyAccessException("application")
        set(value) {
            app = value
            value.registerActivityLifecycleCallbacks(TopActivityTracker)
        }

    @JvmStatic
    val applicationContext: Context
        get() = application

    /** The activity resumed last and not yet paused or destroyed, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? = TopActivityTracker.top?.get()

    private object TopActivityTracker : Application.ActivityLifecycleCallbacks {
        var top: WeakReference<Activity>? = null

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            top = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (top?.get() === activity) {
                top = null
            }
        }
    }
}
