package com.evsaria.android.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the app is in the foreground, from the activities started and stopped since the app
 * installed the registry at start; listeners hear of each move to the foreground.
 */
object AppLifecycleRegistry {
    interface AppStateListener {
        fun onAppForeground()
    }

    /** Told once the app is (or next comes) in the foreground. */
    interface Listener {
        fun onEvent()
    }

    private var started = 0
    private var installed = false
    private val stateListeners = CopyOnWriteArrayList<AppStateListener>()
    private val onceListeners = CopyOnWriteArrayList<Listener>()

    /** Starts following the application's activities; called once at start. */
    @JvmStatic
    fun install(application: Application) {
        started = 0
        installed = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) {
                    stateListeners.forEach { it.onAppForeground() }
                    val once = ArrayList(onceListeners)
                    onceListeners.clear()
                    once.forEach { it.onEvent() }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (started > 0) started--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun isEnabled(): Boolean = installed

    @JvmStatic
    fun isAppBackground(): Boolean = installed && started == 0

    @JvmStatic
    fun registerListener(listener: AppStateListener) {
        stateListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun register(listener: Listener) {
        if (started > 0) {
            Handler(Looper.getMainLooper()).post { listener.onEvent() }
        } else {
            onceListeners.add(listener)
        }
    }
}
