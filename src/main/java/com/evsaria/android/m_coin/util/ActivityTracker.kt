/*
 * Tracks whether the app is in the foreground and which activity is current by acting as one
 * shared set of activity lifecycle callbacks. Start and stop keep a count of started activities,
 * and when that count leaves or reaches zero the background flag flips and every state listener is
 * told. Create and resume store weak references to the activity, pause clears them, and resume
 * also fires each resume listener. Every callback first asks PatchProxy whether a redirect handles
 * it and returns early if so, leaving all tracked state untouched. The tracker only sees events
 * once it is registered with the Application.
 */
package com.evsaria.android.m_coin.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.lang.ref.WeakReference

/**
 * Being an object, all state below is a single process-wide instance shared by every caller.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Counts activities between onActivityStarted and onActivityStopped. For example, A started
     * gives 1, B started gives 2, A stopped gives 1 and B stopped gives 0, so only the last stop
     * sends the app to background.
     */
    private var startedCount = 0

    private var resumedActivity: WeakReference<Activity>? = null

    /**
     * Weak, so the tracker never keeps a finished activity alive. Readers must call get() and
     * handle null, which they see after a pause or once the activity is collected.
     */
    var currentActivity: WeakReference<Activity>? = null
        private set

    /**
     * Starts false, so the app reports foreground before any activity has started.
     */
    private var inBackground = false
        get() = field
        private set

    fun isInBackground(): Boolean {
        return inBackground
    }

    /**
     * Each one receives onStart or onStop on every foreground/background switch, in the order it
     * was registered.
     */
    private val appStateListeners = ArrayList<CoinStateListener>()

    /**
     * Each one receives onEvent after every activity resume.
     */
    private val resumeListeners = ArrayList<CoinEventListener>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 7977, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 7977, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
            return
        }
        // Set on create so that a newly created activity is current even before it resumes.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7978, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7978, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // clear() empties the referent but does not null the field, so currentActivity stays
        // non-null while its get() returns null until the next create or resume.
        if (resumedActivity != null) {
            resumedActivity!!.clear()
        }
        if (currentActivity != null) {
            currentActivity!!.clear()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7979, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7979, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // Both references now point at the resumed activity, replacing whatever the previous pause
        // cleared.
        resumedActivity = WeakReference(activity)
        currentActivity = WeakReference(activity)
        // Listeners run after the references are updated, so they can already read the new
        // currentActivity.
        for (resumeListener in resumeListeners) {
            resumeListener.onEvent()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7980, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7980, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // Only the step from 0 to 1 means the app came to the foreground; a second activity
        // starting on top does not notify again.
        if (startedCount == 0) {
            inBackground = false
            notifyStateChanged(false)
        }
        ++startedCount
    }

    override fun onActivityStopped(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7983, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7983, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // Decrementing before the test makes the last stop, from 1 to 0, the one that marks
        // background.
        --startedCount
        if (startedCount == 0) {
            inBackground = true
            notifyStateChanged(true)
        }
    }

    private fun notifyStateChanged(background: Boolean) {
        // The boolean goes into the PatchProxy argument array boxed as a byte, 1 or 0.
        if (PatchProxy.isSupport(arrayOf<Any>(if (background) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 7984, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(if (background) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 7984, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
            return
        }
        // Each listener gets onStop when going to the background and onStart when coming back.
        for (listener in appStateListeners) {
            if (background) {
                listener.onStop()
            } else {
                listener.onStart()
            }
        }
    }

    fun addAppStateListener(listener: CoinStateListener) {
        if (PatchProxy.isSupport(arrayOf<Any>(listener), this, changeQuickRedirect, false, 7985, arrayOf<Class<*>>(CoinStateListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(listener), this, changeQuickRedirect, false, 7985, arrayOf<Class<*>>(CoinStateListener::class.java), Void.TYPE)
            return
        }
        // contains compares with equals, so registering the same listener twice adds it once and
        // it is notified once per event.
        if (!appStateListeners.contains(listener)) {
            appStateListeners.add(listener)
        }
    }

    fun addResumeListener(listener: CoinEventListener) {
        if (PatchProxy.isSupport(arrayOf<Any>(listener), this, changeQuickRedirect, false, 7987, arrayOf<Class<*>>(CoinEventListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(listener), this, changeQuickRedirect, false, 7987, arrayOf<Class<*>>(CoinEventListener::class.java), Void.TYPE)
            return
        }
        // Uses the same de-duplication as the state listeners.
        if (!resumeListeners.contains(listener)) {
            resumeListeners.add(listener)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // There is no work beyond the PatchProxy check; the method exists because the callback
        // interface requires it.
        if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7981, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(activity), this, changeQuickRedirect, false, 7981, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 7982, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 7982, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
            return
        }
    }
}
