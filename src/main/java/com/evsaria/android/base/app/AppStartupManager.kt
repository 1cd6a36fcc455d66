/*
 * Coordinates startup and exit around the main activity. Binding it registers a local exit
 * receiver, starts a one-shot automatic update check and tells the account service the app
 * started. The check runs later through TaskDelayer, after AppLogService reports device info, or
 * at once, and the autoUpdateChecked flag stops it from repeating until an exit broadcast resets
 * it. A second back press within two seconds finishes the main activity and runs exit cleanup.
 * Activities are held through weak references so this singleton does not keep them alive.
 */
package com.evsaria.android.base.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Message
import android.webkit.CookieSyncManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.evsaria.android.apidelay.ApiDelaySettingManager
import com.evsaria.android.base.MainActivity
import com.evsaria.android.business_utils.launch.DelayLevel
import com.evsaria.android.business_utils.launch.TaskDelayer
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.i_update.IUpdateService
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.applog.AppLogService
import com.evsaria.android.social.base.applog.depend.IDeviceInfoAcquiredListener
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.superb.i_feedui.IFeedUIService
import java.lang.ref.WeakReference

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
object AppStartupManager : WeakHandler.IHandler {
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Read by the update check, back handling and getMainActivity; finishApp clears it, so later
     * reads get null until the next bind.
     */
    private var mainActivityRef: WeakReference<MainActivity>? = null
    /**
     * Holds the time in milliseconds of the last back press that did not exit, and 0 when there
     * was none. From 0 the next press is always far past the two-second window.
     */
    private var lastBackPressTime = 0L
    private var updateListener: ReadyListener? = null
    private var ready = false

    /**
     * Set after the first check attempt, even when no check was issued; only exitReceiver sets it
     * back to false.
     */
    @Volatile
    private var autoUpdateChecked = false
    private val accountService: IAccountService? = ServiceManager.getService(IAccountService::class.java)

    // Allows the automatic update check to run again after the app has been asked to exit.
    private val exitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            autoUpdateChecked = false
        }
    }

    /**
     * Handed to TaskDelayer. When it runs, it waits for device info if AppLogService exists and
     * otherwise checks at once.
     */
    private object CheckVersionTask : Runnable {
        override fun run() {
            if (AppLogService.get() != null) {
                AppLogService.get()!!.registerDidAcquiredListener(AutoUpdateListener)
            } else {
                checkAutoUpdate()
            }
        }

        private object AutoUpdateListener : IDeviceInfoAcquiredListener {
            override fun onAcquired() {
                checkAutoUpdate()
            }
        }
    }

    /**
     * Used on initStartup's undelayed path; its behaviour is the same as CheckVersionTask's inner
     * listener.
     */
    private object DeviceInfoListener : IDeviceInfoAcquiredListener {
        override fun onAcquired() {
            checkAutoUpdate()
        }
    }

    interface ReadyListener {
        fun onReady()
    }

    fun getUpdateListener(): ReadyListener? {
        return updateListener
    }

    /**
     * If markReady already ran, the new listener is called here at once. Nothing else in this
     * object calls onReady.
     */
    fun setUpdateListener(listener: ReadyListener?) {
        updateListener = listener
        if (listener != null && ready) {
            listener.onReady()
        }
    }

    fun clearUpdateListener() {
        updateListener = null
    }

    fun markReady() {
        ready = true
    }

    fun bindMainActivity(activity: MainActivity) {
        mainActivityRef = WeakReference(activity)
        // Every bind registers exitReceiver again, replacing any earlier registration. finishApp
        // also unregisters it, through onAppExit.
        initStartup()
    }

    /**
     * The flag is set even when the activity is gone or auto update is off, so a failed attempt is
     * not retried.
     */
    private fun checkAutoUpdate() {
        if (autoUpdateChecked) {
            return
        }

        val mainActivity = mainActivityRef?.get()
        if (mainActivity != null) {
            // The setting must hold a Boolean, or the cast throws.
            val canAutoUpdate = SettingService.getInstance().getValue(
                SettingKeyValues.KEY_CAN_AUTO_UPDATE,
                SettingKeyValues.DEFAULT_CAN_AUTO_UPDATE
            ) as Boolean
            if (canAutoUpdate) {
                ServiceManager.getService(IUpdateService::class.java)?.checkUpdateByAutomatic(mainActivity)
            }
        }
        autoUpdateChecked = true
    }

    private fun initStartup() {
        // Unregistering a receiver that LocalBroadcastManager does not hold has no effect, so this
        // is harmless on the first bind.
        LocalBroadcastManager.getInstance(ContextSupplier.applicationContext).unregisterReceiver(exitReceiver)
        LocalBroadcastManager.getInstance(ContextSupplier.applicationContext)
            .registerReceiver(exitReceiver, IntentFilter("com.ss.android.common.app.action.exit_app"))

        // Three routes to the same check: delayed until the feed's first refresh, once device info
        // arrives, or right now.
        if (ApiDelaySettingManager.checkVersionApiDelayEnable) {
            TaskDelayer.delay("check_version", DelayLevel.AFTER_FEED_FIRST_REFRESH_3S, CheckVersionTask)
        } else if (AppLogService.get() != null) {
            AppLogService.get()!!.registerDidAcquiredListener(DeviceInfoListener)
        } else {
            checkAutoUpdate()
        }

        accountService?.onAppStart()
    }

    private fun onAppExit() {
        ServiceManager.getService(IUpdateService::class.java)?.exit()
        AppLifeCycle.getInstance().releaseLocation()
        // A failing cookie sync is ignored so the quit notifications below still run.
        try {
            CookieSyncManager.getInstance().sync()
        } catch (_: Throwable) {
        }
        accountService?.onAppQuit()
        ServiceManager.getService(IFeedUIService::class.java)?.onAppQuit()
        // After this, exit broadcasts no longer reset autoUpdateChecked until bindMainActivity
        // registers the receiver again.
        LocalBroadcastManager.getInstance(ContextSupplier.applicationContext).unregisterReceiver(exitReceiver)
    }

    fun bindActivity(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    fun requestExit() {
        finishApp()
    }

    fun handleBackPress() {
        // A second back press within two seconds exits the app.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000L) {
            finishApp()
            // The reset keeps a later press from counting as the second of a pair.
            lastBackPressTime = 0L
            return
        }

        // The value is read under KEY_BDS_SETTINGS and defaults to false, so no refresh happens
        // unless it is configured.
        val shouldRefresh = SettingService.getInstance().getValue(
            "bds_refresh_when_back_press",
            false,
            SettingKeyValues.KEY_BDS_SETTINGS
        ) as Boolean
        if (shouldRefresh) {
            mainActivityRef?.get()?.refreshCurrentFeed("back")
        }
        lastBackPressTime = System.currentTimeMillis()
        // The activity may be null here if it was collected or finished.
        ToastManager.showSystemToast(mainActivityRef?.get(), R.string.h8)
    }

    /**
     * The activity is finished and its reference cleared before the cleanup, so getMainActivity
     * returns null during onAppExit.
     */
    private fun finishApp() {
        ServiceManager.getService(IUpdateService::class.java)?.exit()
        mainActivityRef?.get()?.finish()
        mainActivityRef?.clear()
        onAppExit()
    }

    fun getMainActivity(): MainActivity? {
        return mainActivityRef?.get()
    }

    override fun handleMsg(msg: Message) {
    }
}
