/*
 * Reports an ad track event to the app log and then sends a GET to each non-empty third-party
 * track url on a background executor. The result of each request is discarded.
 * isCustomTrackEnabled reads the switch for this tracking, which is off until
 * "custom_track_enabled" is set.
 */
package com.evsaria.android.superb.m_ad.util

import android.content.Context
import com.bytedance.common.utility.concurrent.TTExecutors
import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.utils.ContextSupplier
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's own ad tracking (when on, in the "ad_settings" preferences): logs the track event and
 * calls each third-party track url.
 */
object AdTrackHelper {
    @JvmStatic
    fun isCustomTrackEnabled(): Boolean =
        ContextSupplier.applicationContext.getSharedPreferences("ad_settings", Context.MODE_PRIVATE)
            .getBoolean("custom_track_enabled", false)

    @JvmStatic
    fun sendTrackEvent(label: String, trackUrls: List<String>?, adId: Long, logExtra: String?, isAd: Boolean,
                       appLaunchTime: Long, additionalParams: JSONObject?) {
        // track_url_count counts every url passed, empty ones included, and is 0 when the list is
        // null.
        AppLogEvent.Builder.obtain("ad_track")
            .setExtra("label", label)
            .setExtra("value", adId)
            .setExtra("log_extra", logExtra)
            .setExtra("is_ad_event", if (isAd) 1 else 0)
            .setExtra("track_url_count", trackUrls?.size ?: 0)
            .postEvent()
        // Empty urls are skipped, and each remaining url is requested on its own executor task, so
        // the caller never waits on the network.
        trackUrls?.filter { it.isNotEmpty() }?.forEach { url ->
            TTExecutors.getNormalExecutor().execute {
                // A bad url or a network failure ends only that url's request and is dropped
                // without a retry.
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        // Reading the response code is what sends the request and waits for the
                        // reply; the body is never read.
                        connection.responseCode
                    } finally {
                        connection.disconnect()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
