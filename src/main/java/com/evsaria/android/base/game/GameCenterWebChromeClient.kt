/*
 * Extends UploadableWebChromeClient to drive GameCenterActivity. Page progress goes to
 * updateProgress, titles that do not start with "http" go to the title bar, and the file chooser
 * is opened only when storage and camera permissions are already granted. Fullscreen custom views
 * are shown in the activity's full_screen_container. That state lives in the activity's customView
 * and webCallback, which onShowCustomView fills and onHideCustomView clears. As in the activity,
 * each method first defers to a registered PatchProxy patch.
 */
package com.evsaria.android.base.game

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.permission.PermissionsHelper
import com.ss.android.socialbase.permission.PermissionsRequest
import com.ss.android.socialbase.permission.interfaces.IPermissionRequestListener
import com.evsaria.android.slite.R
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.web.UploadableWebChromeClient

import kotlinx.android.synthetic.main.activity_game_center.*

class GameCenterWebChromeClient(activity: Activity, internal val gameCenterActivity: GameCenterActivity) : UploadableWebChromeClient(activity) {

    // The superclass runs first; the value is then passed to the activity, which hides its
    // progress bar at 100.
    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(webView, Integer.valueOf(newProgress)), this, changeQuickRedirect, false, 542, arrayOf<Class<*>>(WebView::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(webView, Integer.valueOf(newProgress)), this, changeQuickRedirect, false, 542, arrayOf<Class<*>>(WebView::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
            return
        }
        super.onProgressChanged(webView, newProgress)
        gameCenterActivity.updateProgress(newProgress)
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(webView, title), this, changeQuickRedirect, false, 543, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(webView, title), this, changeQuickRedirect, false, 543, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE)
            return
        }
        super.onReceivedTitle(webView, title)
        // Null titles and titles starting with "http" in any case are skipped, so a page that
        // reports its URL as the title does not overwrite the bar text.
        if (title != null && !title.lowercase().startsWith("http")) {
            gameCenterActivity.game_center_title_bar.findViewById<TextView>(R.id.title).text = title
        }
    }

    // Returns true only when READ_EXTERNAL_STORAGE and CAMERA are both already granted and
    // openFileChooserNew has been called. Otherwise it requests both permissions and returns
    // false. The grant and deny listeners do nothing, so this call never opens the chooser, even
    // if the user grants them.
    @TargetApi(21)
    override fun onShowFileChooser(webView: WebView?, valueCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(webView, valueCallback, fileChooserParams), this, changeQuickRedirect, false, 544, arrayOf<Class<*>>(WebView::class.java, ValueCallback::class.java, WebChromeClient.FileChooserParams::class.java), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(webView, valueCallback, fileChooserParams), this, changeQuickRedirect, false, 544, arrayOf<Class<*>>(WebView::class.java, ValueCallback::class.java, WebChromeClient.FileChooserParams::class.java), java.lang.Boolean.TYPE) as Boolean
        }
        val hasPermission = if (!PermissionsHelper.hasPermissions(gameCenterActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            PermissionsRequest.with(gameCenterActivity).request(object : IPermissionRequestListener {
                override fun onPermissionsGrant(vararg permissions: String) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 547, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 547, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)
                        return
                    }
                }

                override fun onPermissionDenied(vararg permissions: String) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 548, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 548, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)
                        return
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            false
        } else {
            openFileChooserNew(valueCallback, fileChooserParams)
            true
        }
        return hasPermission
    }

    // Only one custom view is kept: if one is already showing, the new callback is told at once
    // that it is hidden, and the existing view stays. Otherwise the view and callback are stored
    // on the activity, and the view is added to full_screen_container. The screen is then locked
    // to landscape and the navigation bar turns black. Any exception is swallowed.
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, customViewCallback), this, changeQuickRedirect, false, 545, arrayOf<Class<*>>(View::class.java, WebChromeClient.CustomViewCallback::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, customViewCallback), this, changeQuickRedirect, false, 545, arrayOf<Class<*>>(View::class.java, WebChromeClient.CustomViewCallback::class.java), Void.TYPE)
            return
        }
        super.onShowCustomView(view, customViewCallback)
        try {
            if (gameCenterActivity.customView != null) {
                customViewCallback?.onCustomViewHidden()
                return
            }
            gameCenterActivity.customView = view
            gameCenterActivity.webCallback = customViewCallback
            // A null view is still stored along with its callback, but nothing is added and the
            // orientation is unchanged; the navigation bar still turns black.
            if (gameCenterActivity.customView != null) {
                gameCenterActivity.customView!!.visibility = View.VISIBLE
                gameCenterActivity.full_screen_container.visibility = View.VISIBLE
                gameCenterActivity.full_screen_container.addView(gameCenterActivity.customView)
                gameCenterActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            AppUtils.setNavigationBarColor(gameCenterActivity.window, Color.BLACK)
        } catch (e: Throwable) {
            //ignore
        }

    }

    // Undoes onShowCustomView: hides and empties full_screen_container, clears customView and
    // returns to portrait. It then notifies the stored callback and sets the navigation bar to -1,
    // the int for opaque white. With no custom view showing, it only clears webCallback. Any
    // exception is swallowed.
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 546, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 546, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onHideCustomView()
        try {
            if (gameCenterActivity.customView == null) {
                gameCenterActivity.webCallback = null
                return
            }
            gameCenterActivity.full_screen_container.visibility = View.GONE
            gameCenterActivity.full_screen_container.removeView(gameCenterActivity.customView)
            gameCenterActivity.customView = null
            gameCenterActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (gameCenterActivity.webCallback != null) {
                gameCenterActivity.webCallback!!.onCustomViewHidden()
            }
            AppUtils.setNavigationBarColor(gameCenterActivity.window, -1)
        } catch (e: Throwable) {
            //ignore
        }

    }

    companion object {
        /**
         * Consulted by this class's PatchProxy checks, including those in its anonymous permission
         * listener.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
