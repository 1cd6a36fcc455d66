package com.evsaria.android.superb.m_ad.util

import com.evsaria.android.mi.feed.repo.bean.ad.AdModel
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * Sends the app's ad events to AppLog.
 */
object AdEventLogger {

    /** An ad event: tag and label, ad id, log extra, refer and the caller's extras. */
    fun sendAdEvent(ad: AdModel?, tag: String?, label: String?, refer: String?, extras: JSONObject?) {
        val params = extras ?: JSONObject()
        params.put("tag", tag)
        params.put("label", label)
        params.put("value", ad?.id ?: 0L)
        params.put("log_extra", ad?.logExtra)
        params.put("refer", refer)
        params.put("is_ad_event", 1)
        AppLogNewUtils.onEventV3(tag, params)
    }

    fun sendEvent(eventName: String, params: JSONObject) {
        AppLogNewUtils.onEventV3(eventName, params)
    }
}
