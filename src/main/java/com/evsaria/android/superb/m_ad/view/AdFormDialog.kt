/*
 * Opens an ad's form url in a WebView inside a Dialog, sized from the ad's form width and height
 * in dp. The dialog's show, cancel and dismiss events are forwarded to the optional callback.
 */
package com.evsaria.android.superb.m_ad.view

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.evsaria.android.superb.i_ad.bean.AdModel

/** An ad's form page in a dialog of the ad's form size; tells its callback when shown, cancelled and closed. */
object AdFormDialog {

    interface FormCallback {
        fun onShow()

        fun onClose()

        fun onCancel()

        fun onButtonClick(formShowType: Int)
    }

    @JvmStatic
    fun show(activity: Activity?, ad: AdModel, callback: FormCallback?): Dialog? {
        // Nothing is shown and null is returned when the activity is missing or finishing, or when
        // the ad has no form url.
        if (activity == null || activity.isFinishing || ad.formUrl.isNullOrEmpty()) {
            return null
        }
        val dialog = Dialog(activity)
        val webView = WebView(activity)
        webView.webViewClient = WebViewClient()
        val density = activity.resources.displayMetrics.density
        // Sizes are in dp: a formWidth of 300 at density 2.0 gives 600 px. A size of 0 or less
        // gives full width, or height that wraps the page.
        val width = if (ad.formWidth > 0) (ad.formWidth * density).toInt() else FrameLayout.LayoutParams.MATCH_PARENT
        val height = if (ad.formHeight > 0) (ad.formHeight * density).toInt() else FrameLayout.LayoutParams.WRAP_CONTENT
        dialog.setContentView(webView, FrameLayout.LayoutParams(width, height))
        dialog.setOnShowListener { callback?.onShow() }
        dialog.setOnCancelListener { callback?.onCancel() }
        // A cancel also dismisses, so the callback gets onCancel and then onClose.
        dialog.setOnDismissListener { callback?.onClose() }
        webView.loadUrl(ad.formUrl!!)
        dialog.show()
        return dialog
    }
}
