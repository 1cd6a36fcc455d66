package com.evsaria.android.superb.m_ad.util

import android.content.Context
import android.net.Uri
import com.ss.android.ad.splash.core.g.h

/**
 * Third-party track urls carry macros (`__TS__`, `__OS__`, `__PKG__`) in their query values;
 * parseTrackUrl finds them and gives each its value, fillTrackUrlInfo hands them to the SDK.
 */
object AdTrackUrlHelper {
    @JvmStatic
    fun parseTrackUrl(context: Context, trackUrl: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        val uri = Uri.parse(trackUrl)
        for (name in uri.queryParameterNames) {
            when (uri.getQueryParameter(name)) {
                "__TS__" -> result["__TS__"] = System.currentTimeMillis().toString()
                "__OS__" -> result["__OS__"] = "0"
                "__PKG__" -> result["__PKG__"] = context.packageName
            }
        }
        return result
    }

    @JvmStatic
    fun fillTrackUrlInfo(urlInfo: Map<String, String>, builder: h.Builder) {
        for ((key, value) in urlInfo) {
            builder.a(key, value)
        }
    }
}
