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
            TopActivityTracker.resumed.clear()
            value.registerActivityLifecycleCallbacks(TopActivityTracker)
        }

    @JvmStatic
    val applicationContext: Context
        get() = application

    /** The activity resumed last and not yet destroyed, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? = getResumedActivities().lastOrNull()

    /** The activities resumed and not yet destroyed, the one resumed last at the end. */
    @JvmStatic
    fun getResumedActivities(): List<Activity> = TopActivityTracker.resumed.mapNotNull { it.get() }

    private object TopActivityTracker : Application.ActivityLifecycleCallbacks {
        val resumed = java.util.concurrent.CopyOnWriteArrayList<WeakReference<Activity>>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            onActivityDestroyed(activity) // an earlier entry goes, so the screen moves to the top
            resumed.add(WeakReference(activity))
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            resumed.removeAll { it.get() == null || it.get() === activity }
        }
    }
}
