package com.evsaria.android.superb.m_ad.util

import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.utils.applog.ConvertUtil
import org.json.JSONObject

/** Sends the ad SDK's events to AppLog: the tag is the event, with label, category, value and extras. */
object AdEventHelper {
    @JvmStatic
    fun onEvent(tag: String?, label: String?, category: Long, value: Long, extras: JSONObject?) {
        if (tag.isNullOrEmpty()) {
            return
        }
        AppLogEvent.Builder.obtain(tag)
            .setExtras(ConvertUtil.toMap(extras?.toString()))
            .setExtra("label", label)
            .setExtra("category", category)
            .setExtra("value", value)
            .setExtra("is_ad_event", 1)
            .postEvent()
    }
}
