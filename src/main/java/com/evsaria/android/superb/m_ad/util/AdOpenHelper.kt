package com.evsaria.android.superb.m_ad.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evsaria.android.mi.feed.repo.bean.ad.AdModel

/**
 * Opens an ad: its app link when one is set and can be opened, else its landing page; the click
 * is logged.
 */
object AdOpenHelper {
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
