/*
 * Shows a splash ad inside its host activity and tears it down at most once. After the view is
 * created it tints the status bar strip on notched devices. It then takes an object from
 * SplashAdInitializer's splash ad manager, registers a callback on it and asks it for a splash
 * view, falling back to a top view built from SplashTopViewHelper data. The callback, onStop, a
 * missing view and a five second timeout all lead into dismiss, which is guarded by the dismissed
 * flag. adShowing links the callback to onStop: once an ad has been opened, leaving the screen
 * also dismisses.
 */
package com.evsaria.android.superb.m_ad.view

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.ies.uikit.base.AbsFragment
import com.bytedance.ies.uikit.statusbar.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ad.splash.core.BDASplashView
import com.ss.android.ad.splash.core.BDASplashView2
import com.ss.android.ad.splash.k
import com.ss.android.ad.splash.q
import com.evsaria.android.business_utils.monitor.MonitorHelper
import com.evsaria.android.slite.R
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker
import com.evsaria.android.superb.m_ad.initializer.SplashAdInitializer
import com.evsaria.android.superb.m_ad.util.AdOpenHelper
import com.evsaria.android.superb.m_ad.util.AdSettingHelper
import com.evsaria.android.superb.m_ad.util.SplashTopViewHelper
import com.evsaria.android.superb.m_ad.widget.SplashVideoTopView
import com.evsaria.android.supvideoview.util.DelayedMessageHandler
import com.evsaria.android.uikit.base.compat.DensityCompat
import com.evsaria.android.utils.DeviceInfoUtil
import com.evsaria.android.utils.splash.SplashStatusHelper
import com.evsaria.android.utils.log.Logger

class SplashAdFragment : AbsFragment(), DelayedMessageHandler.MessageHandlerCallback {
    /**
     * Bound to the main looper and used only to post and cancel timeoutRunnable; the messages it
     * hands to handleMessage are ignored.
     */
    private val handler = DelayedMessageHandler(Looper.getMainLooper(), this)
    /**
     * Set on the first dismiss call so later calls return at once; it is never reset, so a
     * fragment instance dismisses at most once.
     */
    private var dismissed = false
    /**
     * True from the moment an ad model is passed to AdOpenHelper until dismiss; onStop and the
     * single-view callback read it to decide whether to dismiss.
     */
    private var adShowing = false
    /**
     * Chooses how dismiss closes the splash: finish the activity, or notify it through
     * AdActivityMarker.
     */
    private var fromAdSplashActivity = false
    /**
     * Posted five seconds after a handled ad open that asked not to close at once; dismiss removes
     * it, and the dismissed guard makes a late run harmless.
     */
    private val timeoutRunnable = object: Runnable {
        override fun run() {
            // When PatchProxy reports a redirect for this method id, the call is handed to it and
            // the body below never runs; every method here starts with the same check.
            if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21637, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21637, arrayOf<Class<*>>(), Void.TYPE)
                return
            }
            dismiss(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 21622, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 21622, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        // The showing flag set here is cleared in onDestroy, not in dismiss. SplashStatusHelper, by
        // contrast, is cleared on dismiss.
        SplashAdInitializer.setSplashShowing(true)
        // Missing arguments or a missing key both give false, so the host is then notified through
        // AdActivityMarker.
        fromAdSplashActivity = arguments?.getBoolean("bundle_from_ad_splash_activity", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 21623, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 21623, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java) as View
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cz, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 21624, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 21624, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because adjustStatusTint reads the fragment's
        // view, which is only set after onCreateView returns.
        adjustStatusTint()
        showSplashAd()
    }

    private fun showSplashAd() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21625, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21625, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val splashAdNative = SplashAdInitializer.getSplashAdManager().d()
        val callback = object : k {
            override fun a(data: Long, logExtra: String?) {
            }

            // Outcomes: a null model dismisses; a handled open that asks to close immediately
            // dismisses; a handled open that does not ask waits for the timeout, onStop or another
            // dismiss; an unhandled open dismisses.
            override fun a(splashView: View?, splashAdInfo: q) {
                if (PatchProxy.isSupport(arrayOf<Any?>(splashView, splashAdInfo), this, changeQuickRedirect, false, 21639, arrayOf<Class<*>>(View::class.java, q::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(splashView, splashAdInfo), this, changeQuickRedirect, false, 21639, arrayOf<Class<*>>(View::class.java, q::class.java), Void.TYPE)
                    return
                }
                val adModel = com.evsaria.android.superb.m_ad.util.SplashAdModelConverter.convert(splashAdInfo)
                if (adModel != null) {
                    adShowing = true
                    val result = AdOpenHelper.openAd(activity, adModel, "splash_ad", "")
                    if (result.isHandled()) {
                        if (!result.dismissImmediately()) {
                            // Dismiss on our own if the splash is still up after 5 seconds
                            handler.postDelayed(timeoutRunnable, 5000L)
                        } else {
                            dismiss(true)
                        }
                    } else {
                        dismiss(true)
                    }
                } else {
                    dismiss(true)
                }
            }

            override fun a(splashView: View?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(splashView), this, changeQuickRedirect, false, 21640, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(splashView), this, changeQuickRedirect, false, 21640, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                // Before any ad is opened this dismisses at once; after an open it is ignored so
                // that the timeout or onStop closes the splash instead.
                if (!adShowing) {
                    dismiss(true)
                }
            }

        }
        splashAdNative.a(callback)
        // Both are captured by the runnables below; the null check reads videoView right after the
        // call, so only an assignment made before runWithNonCompatDensity returns is seen.
        var videoView: ViewGroup? = null
        var mockSplash = false
        // activity!! throws if the fragment is no longer attached to an activity.
        DensityCompat.runWithNonCompatDensity(activity!!, false, object : Runnable {
            override fun run() {
                if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21638, arrayOf<Class<*>>(), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21638, arrayOf<Class<*>>(), Void.TYPE)
                    return
                }
                videoView = splashAdNative.a(activity!!)
            }
        })
        if (videoView == null) {
            val splashInfo = SplashTopViewHelper.getTopViewInfo()
            videoView = splashInfo?.let {
                // mockSplash becomes true only when top view info exists; the fallback view is
                // given the same callback, so its events follow the same dismiss paths.
                mockSplash = true
                SplashVideoTopView.create(activity!!, it, splashAdNative.a(), callback)
            }
        }
        videoView?.let {
            // Reports 1 when the top view fallback supplied the splash view
            MonitorHelper.monitorStatusRate("BDS_SPLASH_SHOW_EVENT", if (mockSplash) 1 else 0, null)
            // The logo is replaced unless the ad settings ask to keep the original one.
            if (!AdSettingHelper.useOriginalSplashLogo()) {
                hideSplashLogo(it)
            }
            // The let block yields this safe-call chain's result, so dismiss also runs when the
            // fragment view or the container with id hd is absent, not only when no splash view
            // exists.
            view?.findViewById<ViewGroup>(R.id.hd)?.addView(it)
        } ?: dismiss(true)
    }

    override fun onStop() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21626, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21626, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onStop()
        // Stopping before an ad was opened leaves the splash in place; after an open it closes it.
        if (adShowing) {
            dismiss(true)
        }
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21627, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21627, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onDestroy()
        // Clears the flag set in onCreate; dismiss never touches it.
        SplashAdInitializer.setSplashShowing(false)
    }

    private fun dismiss(isLoadFinish: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(isLoadFinish), this, changeQuickRedirect, false, 21628, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(isLoadFinish), this, changeQuickRedirect, false, 21628, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
            return
        }
        // Makes dismiss idempotent, since the callback, timeout, onStop and the missing-view path
        // can each reach it.
        if (dismissed) {
            return
        }
        dismissed = true
        adShowing = false
        // Cancels a pending timeout so it cannot fire after another path has already dismissed.
        handler.removeCallbacks(timeoutRunnable)
        if (fromAdSplashActivity) {
            activity?.finish()
        } else {
            (activity as? AdActivityMarker)?.dismissSplash(isLoadFinish)
        }
        // Shared splash state is cleared on every first dismiss, whichever path triggered it.
        SplashTopViewHelper.onSplashDismiss()
        SplashStatusHelper.setSplashAdShowing(false)
    }

    private fun adjustStatusTint() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21630, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21630, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Does nothing when there is no view yet.
        val view = view ?: return
        // Only notched devices that are not Smartisan OS get the tint.
        if (!DeviceInfoUtil.hasNotch(view.context)) {
            return
        }
        if (DeviceInfoUtil.isSmartisanos()) {
            return
        }
        val statusTint = view.findViewById<View>(R.id.hb)
        val lp = statusTint.layoutParams
        // The strip with id hb is sized to the status bar height and painted black.
        lp.height = getStatusBarHeight(view.context)
        statusTint.setBackgroundResource(android.R.color.black)
    }

    override fun handleMessage(msg: Message?) {
    }

    private fun hideSplashLogo(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, false, 21632, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, false, 21632, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // Reads private fields of the splash view classes by name through reflection; any failure,
        // such as a renamed field, is reported and logged, and the logos are left unchanged.
        try {
            // Capacity 2 matches the most entries added: the view's own logo plus the video media
            // layout's logo for BDASplashView.
            val imageViews = ArrayList<ImageView>(2)
            when (view) {
                is BDASplashView -> {
                    val splashLogoView = Reflect.on(view).get<ImageView>("mSplashAdLogo")
                    splashLogoView?.let {
                        imageViews.add(splashLogoView)
                    }
                    // Each step of the controller and media layout chain may be null; a null link
                    // just skips the video logo.
                    val controller = Reflect.on(view).get<Any?>("mSplashVideoController")
                    if (controller != null) {
                        val mediaLayout = Reflect.on(controller).get<Any?>("mMediaLayout")
                        if (mediaLayout != null) {
                            val videoSplashLogoView = Reflect.on(mediaLayout).get<ImageView>("mSplashAdLogo")
                            videoSplashLogoView?.let {
                                imageViews.add(videoSplashLogoView)
                            }
                        }
                    }
                }
                is BDASplashView2 -> {
                    val splashLogoView = Reflect.on(view).get<ImageView>("mSplashLogoView")
                    splashLogoView?.let {
                        imageViews.add(splashLogoView)
                    }
                }
            }
            // With an empty list, for example for a view of neither type, nothing changes.
            imageViews.forEach {
                it.setImageResource(R.drawable.bb)
            }
        }  catch (e: Exception) {
            ExceptionMonitor.ensureNotReachHere(e, "failed to hide splash logo")
            Logger.e(this::class.java.simpleName, "failed to replace splash logo, e=$e")
        }

    }

    override fun onDestroyView() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 21635, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 21635, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * JvmField exposes the redirect holder as a plain static field rather than through an
         * accessor.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun getStatusBarHeight(context: Context): Int {
            // The target is null because this method belongs to the companion rather than to an
            // instance.
            if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true, 21631, arrayOf<Class<*>>(Context::class.java), Int::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true, 21631, arrayOf<Class<*>>(Context::class.java), Int::class.java) as Int
            }
            return StatusBarUtils.getStatusBarHeight(context)
        }
    }
}
