/*
 * Implements the teenager-mode service mostly by forwarding calls to app-level helpers:
 * LaunchTracker for pop-up info and timing, the AppLifeCycle singleton for background hooks,
 * FeedParser for feed parsing and PrivacyManager on pause. Every method first asks Robust's
 * PatchProxy whether a patch applies to it. If one does, the method hands its arguments to
 * accessDispatch and returns without running its own body. checkAndLaunch is the one flow with an
 * order of steps. It either waits for AppLifecycleRegistry to fire or goes straight to
 * postDelayedLaunch, which runs AppLauncher on the main thread 200 ms later.
 */
package com.evsaria.android.base.teenager

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.bytedance.ies.uikit.base.AppHooks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.MainActivity
import com.evsaria.android.base.app.AppLifeCycle
import com.evsaria.android.base.bean.PopUpInfo
import com.evsaria.android.base.privacy.PrivacyManager
import com.evsaria.android.base.utils.AppLauncher
import com.evsaria.android.business_utils.parser.BaseParser
import com.evsaria.android.business_utils.parser.IParser
import com.evsaria.android.launch.LaunchTracker
import com.evsaria.android.lifecycle.AppLifecycleRegistry
import com.evsaria.android.mi.feed.repo.bean.FeedListData as FeedResponse
import com.evsaria.android.module.feed.repo.parser.FeedParser
import com.evsaria.superb.i_teenager.service.ITeenagerService

object TeenagerManager : ITeenagerService {

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun getParser(): IParser {
        // Without a patch, createFeedParser builds a new FeedParser, so every call returns a fresh
        // instance.
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 1222, arrayOf<Class<*>>(), IParser::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 1222, arrayOf<Class<*>>(), IParser::class.java) as IParser
        }
        return createFeedParser()
    }

    override fun getPopUpInfo(i: Int, l: Long): PopUpInfo? {
        // The primitive arguments are boxed into the Object array, and their types are passed as
        // Integer.TYPE and Long.TYPE so the dispatch can match the int and long signature.
        if (PatchProxy.isSupport(arrayOf(i, l), this, changeQuickRedirect, false, 1213, arrayOf<Class<*>>(Integer.TYPE, java.lang.Long.TYPE), PopUpInfo::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(i, l), this, changeQuickRedirect, false, 1213, arrayOf<Class<*>>(Integer.TYPE, java.lang.Long.TYPE), PopUpInfo::class.java) as PopUpInfo?
        }
        return LaunchTracker.getPopUpInfo(i, l)
    }

    override fun recordTime(l: Long) {
        if (PatchProxy.isSupport(arrayOf(l), this, changeQuickRedirect, false, 1214, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(l), this, changeQuickRedirect, false, 1214, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)
            return
        }
        // The value is passed through unchanged; this object keeps no timing state of its own.
        LaunchTracker.recordTime(l)
    }

    override fun addBackgroundHook(appBackgroundHook: AppHooks.AppBackgroundHook) {
        if (PatchProxy.isSupport(arrayOf(appBackgroundHook), this, changeQuickRedirect, false, 1215, arrayOf<Class<*>>(AppHooks.AppBackgroundHook::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(appBackgroundHook), this, changeQuickRedirect, false, 1215, arrayOf<Class<*>>(AppHooks.AppBackgroundHook::class.java), Void.TYPE)
            return
        }
        // The hook is handed to the shared AppLifeCycle instance, and this object keeps no
        // reference to it.
        AppLifeCycle.getInstance().addBackgroundHook(appBackgroundHook)
    }

    override fun removeBackgroundHook(appBackgroundHook: AppHooks.AppBackgroundHook) {
        if (PatchProxy.isSupport(arrayOf(appBackgroundHook), this, changeQuickRedirect, false, 1216, arrayOf<Class<*>>(AppHooks.AppBackgroundHook::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(appBackgroundHook), this, changeQuickRedirect, false, 1216, arrayOf<Class<*>>(AppHooks.AppBackgroundHook::class.java), Void.TYPE)
            return
        }
        AppLifeCycle.getInstance().removeBackgroundHook(appBackgroundHook)
    }

    override fun openMainActivity(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 1217, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 1217, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // MainActivity is started with the boolean extra from_teenager set to true. The calling
        // activity is not finished here.
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("from_teenager", true)
        activity.startActivity(intent)
    }

    override fun checkAndLaunch(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 1218, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 1218, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // When the registry is enabled, the listener is in place before
        // PrivacyManager.checkPrivacy is called. Otherwise the delayed launch is posted at once.
        if (AppLifecycleRegistry.isEnabled()) {
            // Launch only once the registry reports back
            AppLifecycleRegistry.register(object :AppLifecycleRegistry.Listener {
                override fun onEvent() {
                    postDelayedLaunch(activity)
                }
            })
            PrivacyManager.checkPrivacy()
        } else {
            postDelayedLaunch(activity)
        }
    }

    private fun postDelayedLaunch(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 1219, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 1219, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // The Handler is bound to the main looper, so AppLauncher.launch runs on the main thread
        // about 200 ms later, whichever thread posted it. The lambda holds the activity until it
        // runs.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                AppLauncher.launch(activity, null)
            }, 200)
    }

    fun createFeedParser(): BaseParser<FeedResponse> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 1221, arrayOf<Class<*>>(), BaseParser::class.java)) {
            // The patched branch casts the dispatch result to BaseParser<FeedResponse>, and the
            // type argument is not checked at runtime.
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 1221, arrayOf<Class<*>>(), BaseParser::class.java) as BaseParser<FeedResponse>
        }
        return FeedParser()
    }

    override fun onActivityPause(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 1223, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 1223, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
        // Pause uses the Activity overload of checkPrivacy, unlike the no-argument call made in
        // checkAndLaunch.
        PrivacyManager.checkPrivacy(activity)
    }

    override fun onActivityResume(activity: Activity) {
        // Apart from the patch check, resume has no body, so it only does something when a patch
        // is applied.
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 1220, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 1220, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            return
        }
    }

}
