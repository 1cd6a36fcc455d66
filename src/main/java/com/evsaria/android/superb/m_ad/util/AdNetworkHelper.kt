/*
 * Builds ad request addresses, adds the app's common query parameters and posts JSON bodies over a
 * blocking connection, so postJson must run off the main thread.
 */
package com.evsaria.android.superb.m_ad.util

import android.net.Uri
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.social.base.applog.AppLogService
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The ad server's addresses and requests. The server comes from the system property
 * `ad.api.base` (default the app's API host).
 */
object AdNetworkHelper {
    @JvmStatic
    fun buildUrl(path: String): String {
        // Absolute addresses are returned unchanged.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        val base = System.getProperty("ad.api.base", NetworkConstants.getHttpsBaseServiceHost(false))!!.trimEnd('/')
        return base + (if (path.startsWith("/")) path else "/$path")
    }

    @JvmStatic
    fun appendCommonParams(url: String): String {
        // Parameters are appended after any existing query; a missing device id is sent as an
        // empty value.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("aid", AppConfig.getAID().toString())
            .appendQueryParameter("app_name", AppConfig.getAppName())
            .appendQueryParameter("version_code", AppConfig.getSSVersionCode().toString())
            .appendQueryParameter("channel", AppConfig.getChannel())
            .appendQueryParameter("device_platform", "android")
            .appendQueryParameter("device_id", AppLogService.get().getDeviceId() ?: "")
            .build().toString()
    }

    /** POSTs body as JSON; the response text, or null on a failed status. */
    @JvmStatic
    fun postJson(url: String, body: JSONObject?): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // A null body is sent as "{}".
            connection.outputStream.use { it.write((body ?: JSONObject()).toString().toByteArray()) }
            // Any 2xx status reads the reply as UTF-8 text; other statuses return null, while
            // connection errors reach the caller as exceptions.
            if (connection.responseCode !in 200..299) {
                return null
            }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
}
