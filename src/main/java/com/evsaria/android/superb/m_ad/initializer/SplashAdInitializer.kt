/*
 * Sets up splash ads for the app and decides, each time an activity comes to the front, whether to
 * launch the splash screen. init runs once. It hands the splash SDK its global config, builds the
 * manager, sets UI options, and registers SplashActivityListener with AdAppStateHelper. That
 * listener then calls checkSplashAdReady, which uses up the splashAdAvailable gate, asks the
 * manager, and updates splashShowing for every registered ISplashShowListener. The nested classes
 * feed the SDK app identifiers, HTTP and download handling, image loading, event logging, tracking
 * and a show check. Most methods first offer the call to changeQuickRedirect through PatchProxy.
 */
package com.evsaria.android.superb.m_ad.initializer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.common.utility.concurrent.TTExecutors
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ad.splash.SplashAdFactory
import com.ss.android.ad.splash.a_2
import com.ss.android.ad.splash.aa
import com.ss.android.ad.splash.core.k
import com.ss.android.ad.splash.d.RealTimeDeviceParams
import com.ss.android.ad.splash.e_2
import com.ss.android.ad.splash.f.j
import com.ss.android.ad.splash.h
import com.ss.android.ad.splash.l
import com.ss.android.ad.splash.r
import com.ss.android.ad.splash.s
import com.ss.android.ad.splash.u
import com.ss.android.ad.splash.w
import com.ss.android.ad.splash.x
import com.ss.android.ad.splash.y
import com.ss.android.socialbase.basenetwork.HttpService
import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.lifecycle.AbsActivityLifeCycleCallbacks
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.applog.AppLogService
import com.evsaria.android.superb.i_ad.IAdService
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker
import com.evsaria.android.superb.i_ad.interfaces.ISplashIgnoredActivity
import com.evsaria.android.superb.i_ad.interfaces.ISplashShowListener
import com.evsaria.android.superb.i_ad.interfaces.ITopViewActivity
import com.evsaria.android.superb.m_ad.AdService
import com.evsaria.android.superb.m_ad.interfaces.IActivityStateListener
import com.evsaria.android.superb.m_ad.util.AdAppStateHelper
import com.evsaria.android.superb.m_ad.util.AdEventHelper
import com.evsaria.android.superb.m_ad.util.AdNetworkHelper
import com.evsaria.android.superb.m_ad.util.AdSettingHelper
import com.evsaria.android.superb.m_ad.util.AdTrackHelper
import com.evsaria.android.superb.m_ad.util.AdTrackUrlHelper
import com.evsaria.android.superb.m_ad.util.TopViewAdHelper
import com.evsaria.android.superb.m_ad.view.SplashAdActivity
import com.evsaria.android.utils.ChannelUtil
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.applog.ConvertUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import pl.droidsonroids.gif.GifDrawable

/**
 * A process-wide singleton. Its fields are plain vars with no locking, so the gate and showing
 * flag behave as intended only when all of these methods run on one thread.
 */
object SplashAdInitializer {

    /**
     * Assigned only at the end of the manager chain in init. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why checkSplashAdReady looks at
     * splashInitialized first.
     */
    private lateinit var splashAdManager: u
    /**
     * Set to true before any SDK call in init. If a later step throws, the flag stays true and
     * every later init call returns at once without retrying.
     */
    private var splashInitialized: Boolean = false
    /**
     * Changed only through setSplashShowing, which notifies listeners only when the value actually
     * flips.
     */
    private var splashShowing = false

    /**
     * A copy-on-write set ignores duplicate listeners. Iteration in setSplashShowing works on a
     * snapshot, so a listener may add or remove listeners while it is being notified.
     */
    private val splashListeners: CopyOnWriteArraySet<ISplashShowListener> = CopyOnWriteArraySet()
    /**
     * A one-shot gate for checkSplashAdReady. It starts true and is cleared by each readiness
     * query and by forced-skip activities. SplashActivityListener sets it back to true at the end
     * of every enter and on every exit.
     */
    private var splashAdAvailable = true

    /**
     * Returns the manager that init built. Called before init, it throws unless
     * changeQuickRedirect handles the call.
     */
    fun getSplashAdManager(): u {
        // PatchProxy.isSupport first asks whether changeQuickRedirect takes over this method. If
        // so, accessDispatch's result is cast and returned, and the body below never runs. The
        // same guard, each with its own number and parameter-type array, opens most methods in
        // this object and its nested classes. The argument and type arrays must match the method's
        // real parameters.
        if (PatchProxy.isSupport(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20776,
                arrayOf<Class<*>>(),
                u::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20776,
                arrayOf<Class<*>>(),
                u::class.java
            ) as u
        }
        return splashAdManager
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The callbacks object is created once with the singleton. Registering it is left to whoever
     * calls getLifeCycleCallbacks. It only ever closes the splash gate or records the top-view
     * activity; it never reopens the gate.
     */
    private val activityLifeCycleCallbacks = object : AbsActivityLifeCycleCallbacks() {

        // This field belongs to the anonymous callbacks object, not to the singleton. PatchProxy
        // below is passed this object as its target.
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(activity, savedInstanceState),
                    this,
                    changeQuickRedirect,
                    false,
                    20788,
                    arrayOf<Class<*>>(Activity::class.java, Bundle::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(activity, savedInstanceState),
                    this,
                    changeQuickRedirect,
                    false,
                    20788,
                    arrayOf<Class<*>>(Activity::class.java, Bundle::class.java),
                    Void.TYPE
                )
                return
            }
            // The recorded top-view activity is compared later against the current activity, both
            // in onActivityEnter and in SplashAdShowChecker.a.
            if (activity is ITopViewActivity) {
                TopViewAdHelper.setTopViewActivity(activity)
            }
            // The rule for skipping the splash depends on the provider type. For type 0,
            // IAdService.isForceSkipSplashAd decides, with its second argument true. For any other
            // type, an activity that implements AdActivityMarker closes the gate. In both cases a
            // negative answer leaves the gate as it was.
            if (AdAppStateHelper.getAdProviderType() == 0) {
                if (IAdService.isForceSkipSplashAd(activity, true)) {
                    splashAdAvailable = false
                }
            } else {
                if (activity is AdActivityMarker) {
                    splashAdAvailable = false
                }
            }
        }
    }

    /**
     * Callers must register this with the Application themselves. The same instance is returned on
     * every call.
     */
    fun getLifeCycleCallbacks(): AbsActivityLifeCycleCallbacks {
        return activityLifeCycleCallbacks
    }


    /**
     * The order of steps matters. The global config goes to SplashAdFactory.a(context, …) before
     * SplashAdFactory.a(context) is asked for the manager builder. The UI settings and the bridge
     * come last, so SplashActivityListener is added only once splashAdManager has been assigned.
     */
    fun init(context: Context) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                20777,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                20777,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            )
            return
        }
        // Later calls, even with a different context, change nothing.
        if (splashInitialized) {
            return
        }
        splashInitialized = true
        // The config gets SplashAdAppInfo for identifiers, the normal executor in two slots and
        // the CPU pool in one, two boolean flags, SplashAdRealTimeRequester and
        // SplashAdShowChecker. Then a() finishes the builder.
        SplashAdFactory.a(
            context,
            r.a()
                .a(SplashAdAppInfo())
                .a(TTExecutors.getNormalExecutor())
                .b(TTExecutors.getCPUThreadPool())
                .c(TTExecutors.getNormalExecutor())
                .a(false)
                .b(true)
                .a(SplashAdRealTimeRequester())
                .a(SplashAdShowChecker())
                .a()
        )

        // SplashAdNoSkipCondition answers false to every a() call, and e(true) is set before any
        // other option.
        val splashAdBuilder: u = SplashAdFactory.a(context)
            .a(SplashAdNoSkipCondition)
            .e(true)

        // The track listener is added only when custom tracking is on. SplashAdNetworkDelegate's
        // track-URL method returns null in exactly that case, so only one of the two tracking
        // paths is active at a time.
        if (AdTrackHelper.isCustomTrackEnabled()) {
            splashAdBuilder.a(SplashAdTrackListener())
        }
        // g receives the inverse of the disabled setting: true unless AdSettingHelper reports the
        // option disabled.
        splashAdBuilder.g(!AdSettingHelper.isSplashAdOptionDisabled())
        // The chain's result becomes the shared manager. The log level is Log.VERBOSE on channels
        // where ChannelUtil reports debug enabled and Log.ERROR otherwise. The same debug flag is
        // also passed to b.
        splashAdManager = splashAdBuilder.a(SplashAdEventLogger())
            .a(SplashAdImageLoader(context))
            .a(SplashAdNetworkDelegate(context))
            .a(false)
            .c(false)
            .d(false)
            .f(true)
            .a(
                if (ChannelUtil.isDebugEnable(ContextSupplier.applicationContext))
                    Log.VERBOSE else
                    Log.ERROR
            ).b(ChannelUtil.isDebugEnable(ContextSupplier.applicationContext))

        // UI options are set on the object from SplashAdFactory.c: the placeholder drawable
        // provider, the R.style.ii theme, the value 35, and the two option values read from
        // AdSettingHelper.
        SplashAdFactory.c(context)
            .a(SplashAdPlaceholderProvider(context))
            .b(R.style.ii)
            .e(35)
            .d(AdSettingHelper.getSplashUiPrimaryOption())
            .c(AdSettingHelper.getSplashUiSecondaryOption())
        // The bridge from SplashAdFactory.b is owned by the listener, which calls its a, b and c
        // on activity enter, exit and splash dismissal.
        val adBridge = SplashAdFactory.b(context)
        // Adding to AdAppStateHelper's listener collection is the last step of init. Because init
        // runs only once, exactly one SplashActivityListener is added.
        AdAppStateHelper.getActivityStateListeners().add(SplashActivityListener(adBridge, context))
    }


    /**
     * Answers whether a splash ad should be shown now. It uses up the gate, resets top-view state,
     * asks the manager through e(), and mirrors the answer into splashShowing. A second call
     * before the gate reopens returns false without touching the manager or the showing flag.
     */
    fun checkSplashAdReady(): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20781,
                arrayOf<Class<*>>(),
                Boolean::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20781,
                arrayOf<Class<*>>(),
                Boolean::class.java
            ) as Boolean
        }

        // With the gate closed, nothing is reset and splashShowing keeps its current value.
        if (!splashAdAvailable) {
            return false
        }
        // The gate is cleared before the manager is asked, so a query that throws still counts as
        // the single query for this opening.
        splashAdAvailable = false
        // Top-view state is reset before the manager runs, so any ad SplashAdShowChecker.a records
        // during this query starts from a clean state.
        TopViewAdHelper.resetTopViewState()
        var available = false
        try {
            // Without init, available stays false and the lateinit field is never read.
            if (splashInitialized) {
                available = splashAdManager.e()
            }
        } catch (e: Exception) {
            // An exception is reported and treated as not available.
            ExceptionMonitor.ensureNotReachHere(e)
        }
        // A false answer is passed on too. If a splash was marked showing, listeners are told it
        // is no longer showing.
        setSplashShowing(available)
        return available
    }

    /**
     * Returns an empty string when AppLogService.get() gives null or the service has no open UUID.
     * Both SplashAdAppInfo.m and the real-time device params read it.
     */
    private fun getOpenUuid(): String {
        if (PatchProxy.isSupport(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20778,
                arrayOf<Class<*>>(),
                String::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20778,
                arrayOf<Class<*>>(),
                String::class.java
            ) as String
        }


        return AppLogService.get()?.getOpenUUID() ?: ""
    }

    /**
     * Fills a Point with the default display size. If the system service is not a WindowManager,
     * or there is no default display, the Point stays 0×0, and decodeScaledBitmapFile then decodes
     * at full size.
     */
    private fun queryScreenSize(context: Context): Point {
        if (PatchProxy.isSupport(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                20779,
                arrayOf<Class<*>>(Context::class.java),
                Point::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                20779,
                arrayOf<Class<*>>(Context::class.java),
                Point::class.java
            ) as Point
        }
        val screenSize = Point()
        context.getSystemService(Context.WINDOW_SERVICE)
            .let { it as? WindowManager }
            ?.defaultDisplay?.getSize(screenSize)
        return screenSize
    }

    // Decodes the image scaled down to fit the display bounds, keeping its aspect ratio
    private fun decodeScaledBitmapFile(
        file: String?,
        displayWidth: Float,
        displayHeight: Float
    ): Bitmap {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(file, displayWidth, displayHeight),
                this,
                changeQuickRedirect,
                false,
                20780,
                arrayOf<Class<*>>(
                    String::class.java,
                    Float::class.java,
                    Float::class.java
                ),
                Bitmap::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(file, displayWidth, displayHeight),
                this,
                changeQuickRedirect,
                false,
                20780,
                arrayOf<Class<*>>(
                    String::class.java,
                    Float::class.java,
                    Float::class.java
                ),
                Bitmap::class.java
            ) as Bitmap
        }
        // A zero or negative bound, such as the 0×0 Point from queryScreenSize, skips all scaling
        // and decodes the whole image.
        if (displayWidth <= 0 || displayHeight <= 0) {
            return BitmapFactory.decodeFile(file)
        }
        val options = BitmapFactory.Options()
        // The first pass reads only the image size into options.outWidth and outHeight. The
        // recycle guard below only acts if a bitmap was actually returned.
        options.inJustDecodeBounds = true
        val tmpBitmap = BitmapFactory.decodeFile(file, options)
        var tmpWidth = options.outWidth
        var tmpHeight = options.outHeight
        tmpBitmap?.takeIf { !it.isRecycled }?.recycle()
        // Both ratios are width over height. A lower ratio means the image is narrower than the
        // display.
        val sourceAspect = tmpWidth.toFloat() / tmpHeight.toFloat()
        val displayAspect = displayWidth / displayHeight
        // Only images that overflow the display in either dimension get a smaller target; smaller
        // images keep their own size. Example: a 1080×2400 image (ratio 0.45) on a 1080×1920
        // display (0.5625) is narrower, so the target becomes 1920/2400×1080 = 864 wide by 1920
        // high.
        if (tmpHeight > displayHeight || tmpWidth > displayWidth) {
            if (sourceAspect < displayAspect) {
                tmpWidth = (displayHeight / tmpHeight * tmpWidth).toInt()
                tmpHeight = displayHeight.toInt()
            } else if (sourceAspect > displayAspect) {
                tmpHeight = (displayWidth / tmpWidth * tmpHeight).toInt()
                tmpWidth = displayWidth.toInt()
            } else {
                // With equal ratios the target is simply the display size.
                tmpWidth = displayWidth.toInt()
                tmpHeight = displayHeight.toInt()
            }
        }
        // The options still hold the original outWidth and outHeight from the bounds pass, so the
        // sample size compares the source against the fitted target. For the 4000×3000 example
        // with a 1080×810 target, it gives 2 and a 2000×1500 decode.
        options.inSampleSize = calculateInSampleSize(options, tmpWidth, tmpHeight)
        // Turning bounds-only mode off makes the second decodeFile return real pixels using
        // inSampleSize.
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        return BitmapFactory.decodeFile(file, options)
    }

    /**
     * Returns the largest power of two for which both half-dimensions, divided by it, still reach
     * the requested size. The result stays 1 when the image already fits. Example: 1080×2400
     * against 864×1920 halves to 540×1200; 540 < 864, so the loop never runs and the result is 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // The loop tests half the size, so the decoded bitmap is never smaller than the
            // request in both dimensions. Doubling stops as soon as one half-dimension would fall
            // below its target.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun isSplashShowing(): Boolean {
        return splashShowing
    }

    /**
     * Listeners are notified only on a real change. Setting the same value twice in a row gives no
     * callbacks, and each listener receives the new value.
     */
    fun setSplashShowing(showing: Boolean) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(showing),
                this,
                changeQuickRedirect,
                false,
                20782,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(showing),
                this,
                changeQuickRedirect,
                false,
                20782,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            )
            return
        }
        // Callbacks run synchronously on the calling thread, in the set's iteration order.
        if (this.splashShowing != showing) {
            this.splashShowing = showing
            for (listener in splashListeners) {
                listener.onSplashShowChanged(this.splashShowing)
            }
        }
    }

    /**
     * Adding a listener that is already present has no effect, so it is never notified twice for
     * one change.
     */
    fun addSplashListener(listener: ISplashShowListener) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                20783,
                arrayOf<Class<*>>(ISplashShowListener::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                20783,
                arrayOf<Class<*>>(ISplashShowListener::class.java),
                Void.TYPE
            )
            return
        }
        splashListeners.add(listener)
    }

    /**
     * Removing a listener that was never added is ignored.
     */
    fun removeSplashListener(listener: ISplashShowListener) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                20784,
                arrayOf<Class<*>>(ISplashShowListener::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                20784,
                arrayOf<Class<*>>(ISplashShowListener::class.java),
                Void.TYPE
            )
            return
        }
        splashListeners.remove(listener)
    }


    /**
     * Turns AdAppStateHelper's activity enter, exit and dismiss events into calls on the SDK
     * bridge. On entry it decides whether to start SplashAdActivity, and it reopens the shared
     * splash gate after every enter and exit.
     */
    private class SplashActivityListener(private val splashBridge: s, private val context: Context) :
        IActivityStateListener {

        /**
         * A single static redirect is shared by all instances of this listener.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Intentionally does nothing on splash readiness; launching is decided only in
         * onActivityEnter.
         */
        override fun onSplashReady() {}

        override fun onActivityEnter(activity: Activity?) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    20789,
                    arrayOf<Class<*>>(Activity::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    20789,
                    arrayOf<Class<*>>(Activity::class.java),
                    Void.TYPE
                )
                return
            }
            // The bridge hears about the entry before any skip or readiness decision. The current
            // activity is recorded so SplashAdShowChecker.a can compare it with the top-view
            // activity.
            splashBridge.a()
            TopViewAdHelper.setCurrentActivity(activity)
            // A forced skip or a forbidden state closes the gate, so the readiness check below
            // returns false for this entry.
            if (IAdService.isForceSkipSplashAd(activity) || AdAppStateHelper.isSplashAdForbidden()) {
                splashAdAvailable = false
            }

            // Because of short-circuiting, checkSplashAdReady, which uses up the gate and may set
            // splashShowing, runs only when no splash is showing and the activity is neither
            // SplashAdActivity itself nor marked ISplashIgnoredActivity.
            if (!isSplashShowing() &&
                activity !is SplashAdActivity &&
                activity !is ISplashIgnoredActivity &&
                checkSplashAdReady()
            ) {
                val pendingActivity = TopViewAdHelper.getTopViewActivity()

                // When top view is enabled and the entered activity is the recorded top-view
                // activity, the splash starts only if its controller is not already showing a top
                // view. A null controller counts as not showing. In every other case a ready
                // splash always starts.
                if (TopViewAdHelper.isTopViewEnabled() &&
                    pendingActivity == activity &&
                    pendingActivity != null
                ) {
                    if (pendingActivity.getTopViewController()?.isTopViewShowing() != true) {
                        AdService.startAdSplashActivity(context)
                    }
                } else AdService.startAdSplashActivity(context)
            }
            // The gate reopens after every entry, whatever happened above. A false set earlier by
            // the lifecycle callbacks or the skip check therefore blocks only this one entry.
            splashAdAvailable = true
        }

        override fun onActivityExit(activity: Activity?) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    20790,
                    arrayOf<Class<*>>(Activity::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    20790,
                    arrayOf<Class<*>>(Activity::class.java),
                    Void.TYPE
                )
                return
            }
            // The bridge is told first, then the gate reopens, so the next entry is allowed to
            // query readiness again.
            splashBridge.b()
            splashAdAvailable = true
        }

        override fun onSplashDismissed() {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20791,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20791,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
                return
            }
            // Clearing the current activity means SplashAdShowChecker.a's first test no longer
            // compares against an activity that has gone away; a null current activity passes that
            // test.
            splashBridge.c()
            TopViewAdHelper.setCurrentActivity(null)
        }
    }


    /**
     * Passes SDK events on to the app's logging. The five-argument form goes to AdEventHelper
     * unchanged, and the event-object form is rebuilt as an AppLogEvent.
     */
    private class SplashAdEventLogger : l {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(
            tag: String?,
            label: String?,
            category: Long,
            value: Long,
            extras: JSONObject?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(tag, label, category, value, extras),
                    this,
                    changeQuickRedirect,
                    false,
                    20814,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        java.lang.Long.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(tag, label, category, value, extras),
                    this,
                    changeQuickRedirect,
                    false,
                    20814,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        java.lang.Long.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // Arguments are passed through as they are, including nulls.
            AdEventHelper.onEvent(tag, label, category, value, extras)
        }

        override fun a(adEvent: com.ss.android.ad.splash.a.a?) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(adEvent),
                    this,
                    changeQuickRedirect,
                    false,
                    20815,
                    arrayOf<Class<*>>(com.ss.android.ad.splash.a.a::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(adEvent),
                    this,
                    changeQuickRedirect,
                    false,
                    20815,
                    arrayOf<Class<*>>(com.ss.android.ad.splash.a.a::class.java),
                    Void.TYPE
                )
                return
            }
            // Events with no object or an empty name are dropped silently.
            if (adEvent == null || TextUtils.isEmpty(adEvent.b())) {
                return
            }
            // Only the name "click" is renamed, to "realtime_click"; all other names are kept. The
            // extras start from g()'s string form converted by ConvertUtil.toMap, then the fixed
            // keys are written, and is_ad_event is always 1.
            AppLogEvent.Builder.obtain(if (adEvent.b() == "click") "realtime_click" else adEvent.b())
                .setExtras(ConvertUtil.toMap(adEvent.g()?.toString()))
                .setExtra("category", adEvent.a())
                .setExtra("tag", adEvent.c())
                .setExtra("log_extra", adEvent.e())
                .setExtra("value", adEvent.d())
                .setExtra("ext_value", adEvent.f())
                .setExtra("is_ad_event", 1)
                .postEvent()
        }
    }

    /**
     * Performs the SDK's HTTP requests and file downloads with HttpService and AdNetworkHelper.
     * Every shown request method catches exceptions, reports them with the URL, and returns null
     * or false instead of throwing.
     */
    private class SplashAdNetworkDelegate(private val context: Context) : aa {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(
            url: String,
            localPath: String,
            downloadExtras: h,
            callback: aa.a?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(url, localPath, downloadExtras, callback),
                    this,
                    changeQuickRedirect,
                    false,
                    20821,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        h::class.java,
                        aa.a::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(url, localPath, downloadExtras, callback),
                    this,
                    changeQuickRedirect,
                    false,
                    20821,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        h::class.java,
                        aa.a::class.java
                    ),
                    Void.TYPE
                )
                return
            }
        }

        override fun a(downloadExtras: h): Boolean {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(downloadExtras),
                    this,
                    changeQuickRedirect,
                    false,
                    20823,
                    arrayOf<Class<*>>(h::class.java),
                    java.lang.Boolean.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(downloadExtras),
                    this,
                    changeQuickRedirect,
                    false,
                    20823,
                    arrayOf<Class<*>>(h::class.java),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
            // Gives false for every argument.
            return false
        }


        override fun a(microUrl: String, needLBS: Boolean): Boolean {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(microUrl, java.lang.Boolean.valueOf(needLBS)),
                    this,
                    changeQuickRedirect,
                    false,
                    20824,
                    arrayOf<Class<*>>(
                        String::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(microUrl, java.lang.Boolean.valueOf(needLBS)),
                    this,
                    changeQuickRedirect,
                    false,
                    20824,
                    arrayOf<Class<*>>(
                        String::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
            // Gives false for every URL and flag combination.
            return false
        }


        /**
         * Sends a request chosen by requestType: 1 is a GET, 2 a form POST, 3 a JSON POST of
         * rawData. Any other type returns null without any network call. A null response gives
         * null. A body that is not a JSON object throws, is reported with the URL and type, and
         * also gives null.
         */
        override fun a(
            ackUrlPath: String,
            requestType: Int,
            data: HashMap<String, String>?,
            rawData: JSONObject?
        ): y? {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(ackUrlPath, requestType, data, rawData),
                    this,
                    changeQuickRedirect,
                    false,
                    20825,
                    arrayOf<Class<*>>(
                        String::class.java,
                        Integer.TYPE,
                        HashMap::class.java,
                        JSONObject::class.java
                    ),
                    y::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(ackUrlPath, requestType, data, rawData),
                    this,
                    changeQuickRedirect,
                    false,
                    20825,
                    arrayOf<Class<*>>(
                        String::class.java,
                        Integer.TYPE,
                        HashMap::class.java,
                        JSONObject::class.java
                    ),
                    y::class.java
                ) as y?
            }

            // The full URL is built before the try block so the report below can always include
            // it.
            val url = AdNetworkHelper.buildUrl(ackUrlPath)
            try {
                if (requestType == 1) {
                    val data = HttpService.with(url).doGet()
                    return if (data != null) y(
                        y.a().a(true).a(
                            JSONObject(
                                data
                            )
                        )
                    ) else null
                } else if (requestType == 2) {
                    // A null data map is posted as no parameters. The parameters are captured here
                    // because the next line's local data hides the method's data parameter for the
                    // rest of this branch.
                    val params: Map<String, String> = data ?: emptyMap()
                    val data = HttpService.with(url)
                        .params(params).doPost()
                    return if (data != null) y(
                        y.a().a(true).a(
                            JSONObject(
                                data
                            )
                        )
                    ) else null
                } else if (requestType == 3) {
                    // AdNetworkHelper.postJson receives rawData as given, even when it is null.
                    val data = AdNetworkHelper.postJson(url, rawData)
                    return if (data != null) y(
                        y.a().a(true).a(
                            JSONObject(
                                data
                            )
                        )
                    ) else null
                }
            } catch (e: Exception) {
                ExceptionMonitor.ensureNotReachHere(e, "url : $url | requestType : $requestType")
            }
            return null
        }

        // Downloads into a temporary file and renames it to the target path on success
        override fun a(url: String, localPath: String, downloadExtras: h): Boolean {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(url, localPath, downloadExtras),
                    this,
                    changeQuickRedirect,
                    false,
                    20822,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        h::class.java
                    ),
                    java.lang.Boolean.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(url, localPath, downloadExtras),
                    this,
                    changeQuickRedirect,
                    false,
                    20822,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        h::class.java
                    ),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
            // When j.a(url) returns true, the method returns false before touching any file.
            if (j.a(url)) {
                return false
            }
            val target = File(localPath)
            // An existing target counts as success with no new download. Since a download only
            // reaches localPath by renaming a completed temp file, a file there is never a partly
            // written one from this method.
            if (target.exists()) {
                return true
            }
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            // The temp file sits next to the target, in the same directory, for the rename at the
            // end.
            val cache = File("$localPath.tmp")
            try {
                // A null connection or stream returns false. The finally block still runs and
                // removes any leftover temp file.
                inputStream =
                    HttpService.with(url).downloadWithConnection()?.inputStream ?: return false
                outputStream = FileOutputStream(cache)
                // Copies in 2 KB chunks until read returns -1.
                val buffer = ByteArray(1024 * 2)
                while (true) {
                    val length = (inputStream?.read(buffer) ?: -1).takeIf { it != -1 } ?: break
                    outputStream.write(buffer, 0, length)
                }
                // The result is whatever renameTo reports. On success the temp file no longer
                // exists; on failure the finally block deletes it.
                outputStream.flush()
                return cache.renameTo(target)
            } catch (e: Exception) {
                ExceptionMonitor.ensureNotReachHere(e, "url : $url | localPath : $localPath")
            } finally {
                try {
                    outputStream?.close()
                    inputStream?.close()
                    // Deleting the temp file last means no run leaves a .tmp file behind, whether
                    // it succeeds, fails, or throws.
                    cache.takeIf { it.exists() }?.delete()
                } catch (e: Exception) {
                    ExceptionMonitor.ensureNotReachHere(e)
                }
            }
            return false
        }

        /**
         * Builds tracking info from a track URL for the SDK. With custom tracking on it returns
         * null, because SplashAdTrackListener handles tracking. Otherwise the URL is parsed by
         * AdTrackUrlHelper into the builder, and the result is returned only when its a() is above
         * zero.
         */
        override fun a(trackUrl: String): com.ss.android.ad.splash.core.g.h? {
            if (PatchProxy.isSupport(
                    arrayOf(trackUrl),
                    this,
                    changeQuickRedirect,
                    false,
                    20826,
                    arrayOf<Class<*>>(String::class.java),
                    com.ss.android.ad.splash.core.g.h::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(trackUrl),
                    this,
                    changeQuickRedirect,
                    false,
                    20826,
                    arrayOf<Class<*>>(String::class.java),
                    com.ss.android.ad.splash.core.g.h::class.java
                ) as com.ss.android.ad.splash.core.g.h?
            }
            if (AdTrackHelper.isCustomTrackEnabled()) {
                return null
            }
            val trackInfoBuilder = com.ss.android.ad.splash.core.g.h.a()
            val urlInfo = AdTrackUrlHelper.parseTrackUrl(context, trackUrl)
            AdTrackUrlHelper.fillTrackUrlInfo(urlInfo, trackInfoBuilder)
            val urlInfoNonNullWrapper = trackInfoBuilder.a()
            // A built object whose a() is zero or negative is treated the same as no result.
            return if (urlInfoNonNullWrapper != null && urlInfoNonNullWrapper.a() > 0)
                urlInfoNonNullWrapper else null
        }

        /**
         * Fetches a splash ad response from a postfix URL. j.a(postfix) being true returns null at
         * once. Otherwise the common parameters are appended and a GET is made, with a null body,
         * a non-JSON body, or any exception giving null.
         */
        override fun a(splashAdPostfixUrl: String, stockId: String?): y? {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(splashAdPostfixUrl, stockId),
                    this,
                    changeQuickRedirect,
                    false,
                    20820,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java
                    ),
                    y::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(splashAdPostfixUrl, stockId),
                    this,
                    changeQuickRedirect,
                    false,
                    20820,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java
                    ),
                    y::class.java
                ) as y?
            }
            if (j.a(splashAdPostfixUrl)) {
                return null
            }

            // url stays null if building it throws, so the report may show "url : null".
            var url: String? = null
            try {
                url = AdNetworkHelper.appendCommonParams(AdNetworkHelper.buildUrl(splashAdPostfixUrl))
                val data = HttpService.with(url).doGet()
                return if (data != null) y(
                    y.a().a(true).a(
                        JSONObject(
                            data
                        )
                    )
                ) else null
            } catch (e: Exception) {
                ExceptionMonitor.ensureNotReachHere(e, "url : $url")
            }
            return null
        }

        /**
         * Works the same way as the postfix request: a j.a check, common parameters, a GET, and
         * null on an empty response or any error.
         */
        override fun b(stockUrlPath: String): y? {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(stockUrlPath),
                    this,
                    changeQuickRedirect,
                    false,
                    20827,
                    arrayOf<Class<*>>(String::class.java),
                    y::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(stockUrlPath),
                    this,
                    changeQuickRedirect,
                    false,
                    20827,
                    arrayOf<Class<*>>(String::class.java),
                    y::class.java
                ) as y?
            }
            var url: String? = null
            if (j.a(stockUrlPath)) {
                return null
            }

            try {
                url = AdNetworkHelper.appendCommonParams(AdNetworkHelper.buildUrl(stockUrlPath))
                val data = HttpService.with(url).doGet()
                return if (data != null) y(
                    y.a().a(true).a(
                        JSONObject(
                            data
                        )
                    )
                ) else null
            } catch (e: Exception) {
                ExceptionMonitor.ensureNotReachHere(e, "url : $url")
            }
            return null
        }
    }

    /**
     * Forwards the end of each GIF animation loop to the SDK image callback's a(). b() also calls
     * a(), not the callback's b().
     */
    private class GifAnimationCallback(
        private val callback: com.ss.android.ad.splash.o
    ) : pl.droidsonroids.gif.AnimationListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The gif library calls this when one loop finishes. With the loop count set to 0
         * (endless), that happens after every loop, so a() may reach the callback many times.
         */
        override fun onAnimationCompleted(loopNumber: Int) {
            a()
        }

        fun a() {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20818,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20818,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
                return
            }
            callback.a()
        }

        fun b() {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20819,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20819,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )
                return
            }
            callback.a()
        }
    }

    /**
     * Draws a splash image into the ImageView the SDK gives it. Type 1 is decoded as an animated
     * GIF from the file path; any other type is decoded as a bitmap scaled to the screen. Failures
     * in either path call the callback's b() and report the exception.
     */
    private class SplashAdImageLoader(private val context: Context) : x {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(
            splashView: ImageView,
            src: String?,
            type: Int,
            imageLoadedCallBack: com.ss.android.ad.splash.o
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(splashView, src, Integer.valueOf(type), imageLoadedCallBack),
                    this,
                    changeQuickRedirect,
                    false,
                    20816,
                    arrayOf<Class<*>>(
                        ImageView::class.java,
                        String::class.java,
                        Integer.TYPE,
                        com.ss.android.ad.splash.o::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(splashView, src, Integer.valueOf(type), imageLoadedCallBack),
                    this,
                    changeQuickRedirect,
                    false,
                    20816,
                    arrayOf<Class<*>>(
                        ImageView::class.java,
                        String::class.java,
                        Integer.TYPE,
                        com.ss.android.ad.splash.o::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // When j.a(src) returns true, the method returns without drawing anything and without
            // calling the callback.
            if (j.a(src)) {
                return
            }
            if (type == 1) {
                try {
                    // GifDrawable reads straight from the file path, and its animation completion
                    // is the only route to imageLoadedCallBack.a() in this method.
                    val drawable = GifDrawable(src!!)
                    // A loop count of 0 makes the GIF repeat endlessly.
                    drawable.setLoopCount(0)
                    drawable.addAnimationListener(GifAnimationCallback(imageLoadedCallBack))
                    splashView.setImageDrawable(drawable)
                } catch (e: Exception) {
                    // A GIF that cannot be opened or decoded sends b() before the report, leaving
                    // the view unchanged.
                    imageLoadedCallBack.b()
                    ExceptionMonitor.ensureNotReachHere(e)
                }
            } else {
                try {
                    // The screen size is read at every load, so orientation at the time of loading
                    // sets the scaling bounds.
                    val screenSize = queryScreenSize(context)
                    val bitmap = decodeScaledBitmapFile(
                        src,
                        screenSize.x.toFloat(),
                        screenSize.y.toFloat()
                    )
                    splashView.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    // An image that cannot be decoded calls b() on the callback, and the exception
                    // is reported.
                    imageLoadedCallBack.b()
                    ExceptionMonitor.ensureNotReachHere(e)
                }
            }
        }

        override fun a(
            splashView: ImageView,
            path: String?,
            result: Int,
            decryptKey: String,
            imageLoadedCallBack: com.ss.android.ad.splash.o
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(splashView, path, Integer.valueOf(result), decryptKey, imageLoadedCallBack),
                    this,
                    changeQuickRedirect,
                    false,
                    20817,
                    arrayOf<Class<*>>(
                        ImageView::class.java,
                        String::class.java,
                        Integer.TYPE,
                        String::class.java,
                        com.ss.android.ad.splash.o::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(splashView, path, Integer.valueOf(result), decryptKey, imageLoadedCallBack),
                    this,
                    changeQuickRedirect,
                    false,
                    20817,
                    arrayOf<Class<*>>(
                        ImageView::class.java,
                        String::class.java,
                        Integer.TYPE,
                        String::class.java,
                        com.ss.android.ad.splash.o::class.java
                    ),
                    Void.TYPE
                )
                return
            }
        }
    }

    /**
     * Returns the placeholder drawable resource for the splash UI. The quality argument is
     * ignored: R.drawable.a19 is returned whenever ContextCompat can load it, otherwise 0.
     */
    private class SplashAdPlaceholderProvider(private val context: Context) : e_2() {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(quality: Int): Int {
            if (PatchProxy.isSupport(
                    arrayOf(quality),
                    this,
                    changeQuickRedirect,
                    false,
                    20804,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Integer.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(quality),
                    this,
                    changeQuickRedirect,
                    false,
                    20804,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Integer.TYPE
                ) as Int
            }
            // Loading the drawable only checks that it resolves; the drawable itself is dropped
            // and only its resource id is returned.
            return try {
                ContextCompat.getDrawable(context, R.drawable.a19)
            } catch (ignore: Exception) {
                null
            }?.let {
                R.drawable.a19
            } ?: 0
        }
    }

    /**
     * Supplies app and device identifiers to the SDK as strings. Numeric AppConfig values are
     * turned into text with toString, and values from AppLogService fall back to an empty string
     * when the service or the value is missing.
     */
    private class SplashAdAppInfo : a_2() {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun b(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20792,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20792,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // The numeric app id becomes its decimal text.
            return AppConfig.getAID().toString()
        }

        override fun c(): String? {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20793,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20793,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String?
            }
            // May return null when AppConfig has no app name.
            return AppConfig.getAppName()
        }

        override fun g(): String? {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20794,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20794,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String?
            }
            return AppConfig.getChannel()
        }

        override fun e(): String? {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20795,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20795,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String?
            }
            return AppConfig.getSSVersionName()
        }

        override fun d(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20796,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20796,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // The numeric version code from AppConfig is returned as text.
            return AppConfig.getSSVersionCode().toString()
        }

        override fun f(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20797,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20797,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            return AppConfig.getUpdateVersionCode().toString()
        }

        override fun h(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20798,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20798,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            return AppConfig.getManifestVersionCode().toString()
        }

        override fun i(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20799,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20799,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // Only the language part of the default locale is returned, such as "en" for an
            // English locale, with the region dropped.
            return Locale.getDefault().language ?: ""
        }

        override fun j(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20800,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20800,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // An empty string is returned when AppLogService.get() or its install id is null.
            return AppLogService.get()?.getInstallId() ?: ""
        }

        override fun k(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20801,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20801,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            return AppLogService.get()?.getDeviceId() ?: ""
        }

        override fun m(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20802,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20802,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // Uses the same empty-string fallback as getOpenUuid.
            return getOpenUuid()
        }

        override fun l(): String {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20803,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20803,
                    arrayOf<Class<*>>(),
                    String::class.java
                ) as String
            }
            // Returns an empty string when the service or its UUID is missing.
            return AppLogService.get()?.getUUID() ?: ""
        }
    }

    /**
     * Answers the SDK's real-time ad requests and supplies the device identifiers that go with
     * them.
     */
    private class SplashAdRealTimeRequester : com.ss.android.ad.splash.d.d {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Makes a GET to the postfix URL with common parameters. A parsed JSON body is reported
         * through responseCallback.a(0, …). Every path that does not return right after that call
         * ends in responseCallback.b(-1, null): a j.a rejection, a null body, a parse error, or
         * any other exception.
         */
        override fun a(realTimeUrlPostfix: String, extraParam: String?, responseCallback: k) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(realTimeUrlPostfix, extraParam, responseCallback),
                    this,
                    changeQuickRedirect,
                    false,
                    20805,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        k::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(realTimeUrlPostfix, extraParam, responseCallback),
                    this,
                    changeQuickRedirect,
                    false,
                    20805,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        k::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // When j.a(postfix) returns true, the failure callback fires at once and no request is
            // made.
            if (j.a(realTimeUrlPostfix)) {
                responseCallback.b(-1, null)
                return
            }
            var url: String? = null
            try {
                url = AdNetworkHelper.appendCommonParams(AdNetworkHelper.buildUrl(realTimeUrlPostfix))
                val data = HttpService.with(url).doGet()
                if (data != null) {
                    responseCallback.a(
                        0,
                        y.a().a(true).a(
                            JSONObject(
                                data
                            )
                        )
                    )
                    // Returning here keeps the failure callback below from firing after a success
                    // has been delivered.
                    return
                }
            } catch (e: Exception) {
                ExceptionMonitor.ensureNotReachHere(e, "url : $url")
            }
            // A null response with no exception also arrives here, so the SDK always gets an
            // answer.
            responseCallback.b(-1, null)
        }

        /**
         * Builds a fresh params object on each call from the install id, device id and open UUID,
         * each read at call time with an empty-string fallback.
         */
        override fun a(): RealTimeDeviceParams {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20806,
                    arrayOf<Class<*>>(),
                    RealTimeDeviceParams::class.java
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    20806,
                    arrayOf<Class<*>>(),
                    RealTimeDeviceParams::class.java
                ) as RealTimeDeviceParams
            }
            return RealTimeDeviceParams.Builder()
                .a(AppLogService.get()?.getInstallId() ?: "")
                .b(AppLogService.get()?.getDeviceId() ?: "")
                .c(getOpenUuid())
                .build()
        }
    }

    /**
     * Decides whether the SDK may treat an ad as a top-view ad. Only a() does real work; b()
     * always answers false.
     */
    private class SplashAdShowChecker : com.ss.android.ad.splash.c.c {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Accepts the ad only if X() is non-empty, the current activity matches the recorded
         * top-view activity, the top-view controller can show, and Y() names an existing local
         * file. Only then is the ad recorded with setTopViewAd. Any failed check returns false
         * without recording anything.
         */
        override fun a(splashAdModel: com.ss.android.ad.splash.c.a, realTime: Boolean): Boolean {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(splashAdModel, java.lang.Boolean.valueOf(realTime)),
                    this,
                    changeQuickRedirect,
                    false,
                    20807,
                    arrayOf<Class<*>>(
                        com.ss.android.ad.splash.c.a::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(splashAdModel, java.lang.Boolean.valueOf(realTime)),
                    this,
                    changeQuickRedirect,
                    false,
                    20807,
                    arrayOf<Class<*>>(
                        com.ss.android.ad.splash.c.a::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
            if (TextUtils.isEmpty(splashAdModel.X())) {
                return false
            }

            val activity = TopViewAdHelper.getCurrentActivity()
            val pendingActivity = TopViewAdHelper.getTopViewActivity()
            // && binds tighter than ||. A null current activity therefore passes the first test,
            // but a null top-view activity or a controller that is missing or refuses always
            // rejects. Example: current null, top-view activity set, canShowTopView true, so the
            // checks go on.
            if (activity != null && pendingActivity != activity || pendingActivity == null ||
                pendingActivity.getTopViewController()?.canShowTopView() != true
            ) {
                return false
            }

            val localPath = splashAdModel.Y()
            if (localPath == null || localPath.isEmpty()) {
                return false
            }
            // A SecurityException or any other exception from File.exists becomes null, which
            // fails the check below like a missing file.
            val fileExists = try {
                File(localPath).exists()
            } catch (e: Exception) {
                null
            }
            if (fileExists != true) {
                return false
            }

            // The ad is recorded only after every check has passed, so a rejected ad never
            // replaces one stored earlier.
            TopViewAdHelper.setTopViewAd(splashAdModel)
            return true
        }

        override fun b(splashAdModel: com.ss.android.ad.splash.c.a, realTime: Boolean): Boolean {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(splashAdModel, java.lang.Boolean.valueOf(realTime)),
                    this,
                    changeQuickRedirect,
                    false,
                    20809,
                    arrayOf<Class<*>>(
                        com.ss.android.ad.splash.c.a::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(splashAdModel, java.lang.Boolean.valueOf(realTime)),
                    this,
                    changeQuickRedirect,
                    false,
                    20809,
                    arrayOf<Class<*>>(
                        com.ss.android.ad.splash.c.a::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
            // No ad is ever accepted through this method.
            return false
        }

        override fun a(awesomeSplashAds: List<String>) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(awesomeSplashAds),
                    this,
                    changeQuickRedirect,
                    false,
                    20808,
                    arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(awesomeSplashAds),
                    this,
                    changeQuickRedirect,
                    false,
                    20808,
                    arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                )
                return
            }
        }
    }

    /**
     * Given to the manager builder in init; a() always answers false.
     */
    private object SplashAdNoSkipCondition : w {
        override fun a(): Boolean {
            return false
        }
    }

    /**
     * Sends the SDK's playback tracking to AdTrackHelper when custom tracking is on. The four
     * callbacks differ only in the event name: a is "show", b is "click", c is "play" and d is
     * "play_over". All other arguments are passed through unchanged.
     */
    private class SplashAdTrackListener : com.ss.android.ad.splash.core.g.b {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun c(
            view: View?,
            adId: Long,
            trackUrls: List<String>?,
            logExtra: String?,
            isAd: Boolean,
            appLaunchTime: Long,
            additionalParams: JSONObject?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20812,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20812,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // A c callback is sent as "play", with the track URLs, ad id, log extra, ad flag,
            // launch time and extra params passed on as given.
            AdTrackHelper.sendTrackEvent(
                "play",
                trackUrls,
                adId,
                logExtra,
                isAd,
                appLaunchTime,
                additionalParams
            )
        }

        override fun d(
            view: View?,
            adId: Long,
            trackUrls: List<String>?,
            logExtra: String?,
            isAd: Boolean,
            appLaunchTime: Long,
            additionalParams: JSONObject?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20813,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20813,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // A d callback is sent as "play_over".
            AdTrackHelper.sendTrackEvent(
                "play_over",
                trackUrls,
                adId,
                logExtra,
                isAd,
                appLaunchTime,
                additionalParams
            )
        }

        override fun b(
            view: View?,
            adId: Long,
            trackUrls: List<String>?,
            logExtra: String?,
            isAd: Boolean,
            appLaunchTime: Long,
            additionalParams: JSONObject?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20811,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20811,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // A b callback is sent as "click".
            AdTrackHelper.sendTrackEvent(
                "click",
                trackUrls,
                adId,
                logExtra,
                isAd,
                appLaunchTime,
                additionalParams
            )
        }

        override fun a(
            view: View?,
            adId: Long,
            trackUrls: List<String>?,
            logExtra: String?,
            isAd: Boolean,
            appLaunchTime: Long,
            additionalParams: JSONObject?
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20810,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(
                        view,
                        java.lang.Long.valueOf(adId),
                        trackUrls,
                        logExtra,
                        java.lang.Boolean.valueOf(isAd),
                        java.lang.Long.valueOf(appLaunchTime),
                        additionalParams
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    20810,
                    arrayOf<Class<*>>(
                        View::class.java,
                        java.lang.Long.TYPE,
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        java.lang.Long.TYPE,
                        JSONObject::class.java
                    ),
                    Void.TYPE
                )
                return
            }
            // An a callback is sent as "show", which completes the four event names this listener
            // produces.
            AdTrackHelper.sendTrackEvent(
                "show",
                trackUrls,
                adId,
                logExtra,
                isAd,
                appLaunchTime,
                additionalParams
            )
        }
    }
}
