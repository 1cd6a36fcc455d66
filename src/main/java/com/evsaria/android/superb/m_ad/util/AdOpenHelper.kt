package com.evsaria.android.superb.m_ad.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evsaria.android.superb.i_ad.bean.AdModel
import com.evsaria.android.superb.m_ad.view.AdBrowserActivity

/**
 * Opens a clicked ad: its open url in the app that handles it (the splash can go at once), else its
 * web page in the ad browser (the splash stays until that screen covers it).
 */
object AdOpenHelper {

    class OpenResult(private val handled: Boolean, private val dismissImmediately: Boolean) {
        fun isHandled(): Boolean = handled

        fun dismissImmediately(): Boolean = dismissImmediately
    }

    @JvmStatic
    fun openAd(activity: Activity?, ad: AdModel, source: String, extra: String): OpenResult {
        if (activity == null) {
            return OpenResult(false, true)
        }
        AdEventLogger.logClick(ad, source)
        ad.openUrl?.takeIf { it.isNotEmpty() }?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
                return OpenResult(true, true)
            }
        }
        if (!ad.webUrl.isNullOrEmpty()) {
            AdBrowserActivity.start(activity, ad, source, ad.webUrl)
            return OpenResult(true, false)
        }
        return OpenResult(false, true)
    }

    /** Opens an ad from a context: its app link when one can be opened, else its landing page; the click is logged. */
    fun openAd(context: Context?, ad: AdModel?, tag: String, refer: String): Boolean {
        if (context == null || ad == null) {
            return false
        }
        for (url in listOf(ad.openUrl, ad.webUrl)) {
            if (url.isNullOrEmpty()) {
                continue
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                AdEventLogger.sendAdEvent(ad, tag, "click", refer, null)
                return true
            } catch (e: ActivityNotFoundException) {
            }
        }
        return false
    }
}
