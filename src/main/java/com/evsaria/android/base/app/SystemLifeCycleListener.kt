/*
 * Follows activity lifecycle callbacks to detect when the app enters the foreground or background
 * and which activity is resumed. A count of started activities fires the foreground switch and
 * launch tracking on going from 0 to 1, and the background switch on returning to 0.
 * onAppBackgroundSwitch passes that state to the message, account, detail, feed, publish, privacy
 * and push parts. Resume stores the activity weakly and pause clears it, so the current activity
 * is null between a pause and the next resume. Callbacks arrive only once this object is
 * registered with the Application.
 */
package com.evsaria.android.base.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.evsaria.android.base.fission.FissionClipboardChecker
import com.evsaria.android.base.praise.PraiseManager
import com.evsaria.android.base.privacy.PrivacyManager
import com.evsaria.android.base.push.PushLaunchHelper
import com.evsaria.android.base.test.TestHelper
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.launch.LaunchTracker
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.i_detail.IDetailService
import com.evsaria.android.i_message.IMessageService
import com.evsaria.android.i_push.IPushUIService
import com.evsaria.android.manager.NightModeManager
import com.evsaria.android.mi.feed.repo.IFeedListService
import com.evsaria.android.mi.publish.IPublishService
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.log.Logger
import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable
import java.lang.ref.WeakReference

@SuppressLint("CI_StaticFieldLeak", "StaticFieldLeak")
object SystemLifeCycleListener : Application.ActivityLifecycleCallbacks {
    private val TAG = SystemLifeCycleListener::class.java.simpleName
    private val accountService: IAccountService? = ServiceManager.getService(IAccountService::class.java)

    /**
     * Counts activities started but not yet stopped. For example, when A starts (0 to 1) the
     * foreground switch fires. When B starts (1 to 2) and A then stops (2 to 1), no switch
     * happens.
     */
    private var activityCount = 0
    private var firstLaunch = true
    private var currentActivityRef: WeakReference<Activity>? = null

    fun getCurrentActivityRef(): WeakReference<Activity>? {
        return currentActivityRef
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityPaused")
        // clear() empties the shared WeakReference object itself, so callers that kept the
        // reference from getCurrentActivityRef also see null.
        currentActivityRef?.clear()
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityResumed")
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityStarted")
        // The test comes before the increment, so only the first start from zero counts as
        // entering the foreground.
        if (activityCount == 0) {
            onAppBackgroundSwitch(false, activity)
            handleLaunchIntent(activity.intent)
        }
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityDestroyed")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityStopped")
        // Going to the background is reported only when the last started activity stops.
        activityCount--
        if (activityCount == 0) {
            onAppBackgroundSwitch(true, activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.e(TAG, "${activity.javaClass.simpleName} onActivityCreated")
        // firstLaunch is true only for the first activity created during this object's lifetime.
        LaunchTracker.onActivityCreate(isFirstLaunch = firstLaunch)
        NightModeManager.checkNightMode(activity)
        firstLaunch = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    private fun onAppBackgroundSwitch(inBackground: Boolean, activity: Activity) {
        Logger.e(TAG, "onAppBackgroundSwitch $inBackground")
        AppLogDebugUtil.log("background_switch", "$inBackground++${activity.javaClass.simpleName}")
        ServiceManager.getService(IMessageService::class.java)?.notifyBackgroundStateChanged(
            ContextSupplier.applicationContext,
            inBackground
        )

        // Only this call is guarded. Its failure is logged, and the remaining notifications still
        // run.
        try {
            MonitorUtils.setIsBackGround(inBackground)
        } catch (throwable: Throwable) {
            AppLogDebugUtil.log("MonitorCommon_init_error", "MonitorCommon getInstance error", throwable)
        }

        accountService?.onAppBackgroundSwitch(inBackground)
        ServiceManager.getService(IDetailService::class.java)?.onAppBackgroundSwitch(inBackground)
        PraiseManager.getInstance().onAppBackgroundSwitch(inBackground)
        ServiceManager.getService(IPublishService::class.java)?.onAppBackgroundSwitch(inBackground)
        ServiceManager.getService(IFeedListService::class.java)?.onAppBackgroundSwitch(inBackground)
        // This call takes no state argument, so it is made the same way in both directions.
        ServiceManager.getService(FeedUiRefreshable::class.java)?.onAppBackgroundSwitch()

        // Runs only on entering the background.
        if (inBackground) {
            TestHelper.onAppBackground()
        }

        FissionClipboardChecker.resetClipboardTimer(inBackground)
        PrivacyManager.onAppBackgroundSwitch(inBackground)
        ServiceManager.getService(IPushUIService::class.java)?.onAppBackgroundSwitch(inBackground)
    }

    private fun handleLaunchIntent(intent: Intent?) {
        // If a push launch already handled this entry, the flag is consumed and reset, so the next
        // foreground entry is tracked as a normal launch. Otherwise the entry is tracked with the
        // enter_launch method.
        if (!PushLaunchHelper.isLaunchHandled()) {
            PushLaunchHelper.trackLaunch("enter_launch", null, "launch", mapOf("launch_method" to "enter_launch"), false)
        } else {
            PushLaunchHelper.setLaunchHandled(false)
        }
    }
}
