/*
 * Builds AppLog v3 events for ads, each flagged with is_ad_event 1 and carrying the ad's id and
 * log extra.
 */
package com.evsaria.android.superb.m_ad.util

import com.evsaria.android.superb.i_ad.bean.AdModel
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * Sends the app's ad events to AppLog.
 */
object AdEventLogger {

    /** An ad event: tag and label, ad id, log extra, refer and the caller's extras. */
    fun sendAdEvent(ad: AdModel?, tag: String?, label: String?, refer: String?, extras: JSONObject?) {
        // Given extras are filled in place, so the caller's object gains these keys; a null label,
        // refer or log extra removes that key.
        val params = extras ?: JSONObject()
        params.put("tag", tag)
        params.put("label", label)
        // Without an ad, the value is 0.
        params.put("value", ad?.id ?: 0L)
        params.put("log_extra", ad?.logExtra)
        params.put("refer", refer)
        params.put("is_ad_event", 1)
        AppLogNewUtils.onEventV3(tag, params)
    }

    fun sendEvent(eventName: String, params: JSONObject) {
        AppLogNewUtils.onEventV3(eventName, params)
    }

    @JvmStatic
    fun logClick(ad: AdModel?, label: String?) {
        logEvent(ad, "click", label)
    }

    @JvmStatic
    fun logEvent(ad: AdModel?, tag: String, label: String?) {
        if (ad == null) {
            return
        }
        val params = JSONObject()
        // Here the tag parameter names the event itself, while the params' tag is always feed_ad.
        params.put("tag", "feed_ad")
        params.put("label", label)
        params.put("value", ad.id)
        params.put("log_extra", ad.logExtra)
        params.put("is_ad_event", 1)
        AppLogNewUtils.onEventV3(tag, params)
    }
}
