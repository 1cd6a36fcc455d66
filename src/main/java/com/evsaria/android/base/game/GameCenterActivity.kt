/*
 * Hosts a web-based game center screen in a slide-to-dismiss activity. onCreate styles the status
 * bar, reads the launch URI, wires the back button, and then either adds a GameCenterFragment or
 * shows the network error state. When the fragment calls onWebViewCreated, the activity installs
 * an error-handling WebViewClient and a GameCenterWebChromeClient. That chrome client feeds
 * progress, titles and fullscreen video back here and shares customView and webCallback with the
 * activity. Every method first asks PatchProxy whether a patch is registered for it and, if one
 * is, runs that instead of its own body.
 */
package com.evsaria.android.base.game

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.gamecenter.ui.gamecenter.GameCenterFragment
import com.bytedance.gamecenter.ui.gamecenter.c
import com.bytedance.ies.uikit.statusbar.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ad.utils.j
import com.ss.android.girls.uikit.base.ISlideView
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import com.evsaria.android.base.game.GameCenterHelper
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.base.StatusBarContentUtil
import com.evsaria.android.uikit.base.slide.CustomSlideView
import com.evsaria.android.uikit.base.slide.SlideActivity
import com.evsaria.android.web.UploadableWebChromeClient

import kotlinx.android.synthetic.main.activity_game_center.*

class GameCenterActivity : SlideActivity(), c {

    // A new CustomSlideView is built on each read, with full-screen drag enabled and right
    // slide-out allowed.
    override val slideView: ISlideView
        get() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 516, arrayOf<Class<*>>(), ISlideView::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 516, arrayOf<Class<*>>(), ISlideView::class.java) as ISlideView
            }
            val customSlideView = CustomSlideView(this)
            customSlideView.setEnableFullScreenDrag(true)
            customSlideView.canSlide = true
            customSlideView.canSlideRightOut = true
            return customSlideView
        }
    // Assigned only in initFragment and stays null when onCreate takes the error path, so every
    // later use goes through a null-checked call.
    private var gameCenterFragment: GameCenterFragment? = null
    // Set in setWebViewClient and kept so that onActivityResult can hand results to it.
    private var gameCenterChromeClient: UploadableWebChromeClient? = null
    // The fullscreen view now placed in full_screen_container; non-null means a custom view is on
    // screen. GameCenterWebChromeClient writes and clears it.
    internal var customView: View? = null
    // Callback for the current custom view, notified when that view is hidden;
    // GameCenterWebChromeClient also writes it.
    internal var webCallback: WebChromeClient.CustomViewCallback? = null

    override val layout: Int
        get() = R.layout.activity_game_center

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 517, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 517, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        ActivityAgent.onTrace("com.evsaria.android.base.game.GameCenterActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        initStatusBar()
        // Runs before initFragment, so intent.data already carries any rewritten url when the
        // fragment is added.
        parseIntent()
        initListeners()
        // Initializes the shared helper here if nothing has done so yet.
        if (!GameCenterHelper.getInstance().isInitialized()) {
            GameCenterHelper.getInstance().init(this)
            AppLogDebugUtil.log(TAG, "game center init in GameCenterActivity")
        }
        // isInitialized is checked again after the init attempt. If it is still false, or the
        // network is unavailable, only the error view is shown and gameCenterFragment stays null.
        if (BaseNetworkUtils.isNetworkAvailable(this) && GameCenterHelper.getInstance().isInitialized()) {
            initFragment()
        } else {
            showNetWorkError()
        }
        ActivityAgent.onTrace("com.evsaria.android.base.game.GameCenterActivity", "onCreate", false)
    }

    private fun initStatusBar() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 518, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 518, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        StatusBarUtils.setTransparent(this)
        StatusBarContentUtil.setStatusBarDarkMode(this)
    }

    // Reads two flags from the launch URI; each is on only when its query value is exactly "1".
    // Any exception while doing so is swallowed, so the activity still opens.
    private fun parseIntent() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 519, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 519, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        try {
            val uri = intent.data
            if (uri != null) {
                val isFullScreen = uri.getQueryParameter(PARAM_FULL_SCREEN) == "1"
                val isAddStatusBarHeight = uri.getQueryParameter(PRAM_ADD_STATUS_BAR_HEIGHT) == "1"

                // Full screen drops fitsSystemWindows, swaps the root background for
                // R.color.alpha_0_c14 and hides the title bar, so the content can draw under the
                // transparent status bar.
                if (isFullScreen) {
                    game_center_activity.setFitsSystemWindows(false)
                    game_center_activity.background = resources.getDrawable(R.color.alpha_0_c14)
                    game_center_title_bar.visibility = View.GONE
                }


                // Replacing intent.data means anything that reads the intent later sees the url
                // with the status bar height appended.
                if (isAddStatusBarHeight) {
                    intent.data = getModifiedWebViewUri(uri)
                }
            }
        } catch (e: Throwable) {
        }

    }

    // Appends status_bar_height to the page url held in the "url" query parameter and returns the
    // launch URI with that parameter replaced. A missing or blank url returns oldUri unchanged.
    // The appended value is whatever j.c returns for this context and the cached game version.
    private fun getModifiedWebViewUri(oldUri: Uri): Uri {
        if (PatchProxy.isSupport(arrayOf<Any?>(oldUri), this, changeQuickRedirect, false, 521, arrayOf<Class<*>>(Uri::class.java), Uri::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(oldUri), this, changeQuickRedirect, false, 521, arrayOf<Class<*>>(Uri::class.java), Uri::class.java) as Uri
        }

        val url = oldUri.getQueryParameter("url")
        if (url == null || url.isBlank()) {
            return oldUri
        }
        val query = "$PARAM_STATUS_BAR_HEIGHT=${j.c(this, GameCenterHelper2.getCachedGameVersion(this))}";

        val webUri = Uri.parse(url);
        // Picks the separator. "page" becomes "page?status_bar_height=V", "page?a=1&" becomes
        // "page?a=1&status_bar_height=V", and "page?a=1" also becomes
        // "page?a=1&status_bar_height=V". Only the first case uses the parsed query; the other two
        // look at the raw string.
        val newUrl =
                when {
                    webUri.query.isNullOrEmpty() -> {
                        "$url?$query"
                    }
                    url.endsWith("&") -> {
                        "$url$query"
                    }
                    else -> {
                        "$url&$query"
                    }
                }

        return modifyUriParameter(oldUri, "url", newUrl)
    }

    // Rebuilds uri from its scheme, authority, encoded path, encoded fragment and query, swapping
    // the value of key for newValue. Parameters keep the order of queryParameterNames, and a
    // repeated name is written once with its first value. A key that is not already present is not
    // added. A URI with no query is returned as it is, so newValue is dropped in that case.
    private fun modifyUriParameter(uri: Uri, key: String, newValue: String): Uri {
        if (PatchProxy.isSupport(arrayOf<Any?>(uri, key, newValue), this, changeQuickRedirect, false, 522, arrayOf<Class<*>>(Uri::class.java, String::class.java, String::class.java), Uri::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(uri, key, newValue), this, changeQuickRedirect, false, 522, arrayOf<Class<*>>(Uri::class.java, String::class.java, String::class.java), Uri::class.java) as Uri
        }
        var uriBuilder = Uri.Builder()
        uri.scheme?.run { uriBuilder.scheme(this) }
        uri.authority?.run { uriBuilder.authority(this) }
        uri.encodedPath?.run { uriBuilder.encodedPath(this) }
        uri.encodedFragment?.run { uriBuilder.encodedFragment(this) }
        val queryNames = uri.queryParameterNames
        if (queryNames.size > 0) {
            queryNames.forEach {
                if (it == key) {
                    uriBuilder.appendQueryParameter(key, newValue)
                } else {
                    uriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }
            return uriBuilder.build()
        } else {
            return uri
        }
    }


    // Switches to the error state: shows the error view, hides the content and progress bar, and
    // puts the network error text in the title. It is reached from onCreate and from the
    // WebViewClient's onReceivedError.
    private fun showNetWorkError() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 523, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 523, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        game_center_net_error.visibility = View.VISIBLE
        game_center_content.visibility = View.GONE
        game_center_progressbar.visibility = View.GONE
        game_center_title_bar.findViewById<TextView>(R.id.title).text = getString(R.string.game_center_network_error)
    }

    // a(this) is called with this activity before the transaction, and the fragment goes into
    // game_center_content. commit only schedules the add, so the fragment is not yet attached when
    // this returns.
    private fun initFragment() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 524, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 524, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        gameCenterFragment = GameCenterFragment()
        gameCenterFragment!!.a(this)
        supportFragmentManager.beginTransaction()
                .add(R.id.game_center_content, gameCenterFragment as Fragment).commit()
    }

    // The title bar back arrow goes through onBackPressed, so it follows the same fragment check
    // as the system back key.
    private fun initListeners() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 525, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 525, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        game_center_title_bar.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    // Called from GameCenterWebChromeClient.onProgressChanged. At 100 or more the bar is hidden,
    // and nothing in this class makes it visible again.
    fun updateProgress(progress: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 526, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 526, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE)
            return
        }
        if (progress >= 100) {
            game_center_progressbar.visibility = View.GONE
        }
        game_center_progressbar.progress = progress
    }

    // Override from c. When the fragment's g() is non-null, both clients are installed. Then "
    // Super " plus the app version name is appended to the string read through the settings' a()
    // and written back with a(...); for example, "X" becomes "X Super 1.2.3".
    override fun onWebViewCreated() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 527, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 527, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val webView = gameCenterFragment?.g()
        if (webView != null) {
            setWebViewClient()
            val versionInfo = " Super " + AppConfig.getSSVersionName()
            webView.settings?.apply {
                a("${a()}$versionInfo")
            }
        }
    }

    // Installs both clients on the fragment through its a(...) overloads. The WebViewClient
    // switches to the error view from onReceivedError, and the chrome client is kept in
    // gameCenterChromeClient for onActivityResult.
    private fun setWebViewClient() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 528, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 528, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        gameCenterFragment?.apply {
            val webViewClient = object : WebViewClient() {
                override fun onReceivedError(webView: android.webkit.WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(webView, Integer.valueOf(errorCode), description, failingUrl), this, changeQuickRedirect, false, 541, arrayOf<Class<*>>(android.webkit.WebView::class.java, Int::class.javaPrimitiveType!!, String::class.java, String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(webView, Integer.valueOf(errorCode), description, failingUrl), this, changeQuickRedirect, false, 541, arrayOf<Class<*>>(android.webkit.WebView::class.java, Int::class.javaPrimitiveType!!, String::class.java, String::class.java), Void.TYPE)
                        return
                    }
                    super.onReceivedError(webView, errorCode, description, failingUrl)
                    showNetWorkError()
                }
            }
            // Inside apply, this refers to the fragment, so the activity is passed explicitly as
            // both the Activity and the GameCenterActivity argument.
            gameCenterChromeClient = GameCenterWebChromeClient(this@GameCenterActivity, this@GameCenterActivity)
            this.a(gameCenterChromeClient)
            this.a(webViewClient)
        }
    }

    // If the fragment exists and its d() is true, e() is called and the press is consumed.
    // Otherwise, including before the fragment is created, the activity's normal back handling
    // runs.
    override fun onBackPressed() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 529, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 529, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val canGoBack = gameCenterFragment?.let {
            if (it.d()) {
                it.e()
                true
            } else {
                false
            }
        } ?: false
        if (!canGoBack) {
            super.onBackPressed()
        }
    }

    // Results go to the chrome client after the superclass handles them. Until setWebViewClient
    // has run the field is null, and nothing is forwarded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 530, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Intent::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 530, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Intent::class.java), Void.TYPE)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)

        gameCenterChromeClient?.onActivityResult(requestCode, resultCode, data)
    }

    // Calls the superclass onStop directly, bypassing the onStop override below.
    fun onStopTwin() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 535, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 535, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onStop()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 536, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 536, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        ActivityAgent.onTrace("com.evsaria.android.base.game.GameCenterActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.evsaria.android.base.game.GameCenterActivity", "onResume", false)
    }

    // Hands stopping to GameCenterHelper2.onActivityStop with this activity; within this class,
    // super.onStop is reached only through onStopTwin.
    override fun onStop() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 534, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 534, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        GameCenterHelper2.onActivityStop(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 537, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 537, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        ActivityAgent.onTrace("com.evsaria.android.base.game.GameCenterActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private val TAG = "GameCenterActivity"
        /**
         * Launch URI flag; when it is "1", the embedded url gets the status bar height appended.
         */
        private val PRAM_ADD_STATUS_BAR_HEIGHT = "add_status_bar_height"//路由中的传参
        /**
         * Query name added to the page url that is passed on to the WebView.
         */
        private val PARAM_STATUS_BAR_HEIGHT = "status_bar_height"//往webview传递的参数
        /**
         * Launch URI flag; when it is "1", the screen goes full screen without a title bar.
         */
        private val PARAM_FULL_SCREEN = "full_screen"
        /**
         * Consulted by every PatchProxy.isSupport check in this class, including the static one.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static, so the status bar height from StatusBarUtils is available without an activity
         * instance.
         */
        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true, 520, arrayOf<Class<*>>(Context::class.java), Integer.TYPE)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true, 520, arrayOf<Class<*>>(Context::class.java), Integer.TYPE) as Int
            }
            return StatusBarUtils.getStatusBarHeight(context)
        }
    }
}
