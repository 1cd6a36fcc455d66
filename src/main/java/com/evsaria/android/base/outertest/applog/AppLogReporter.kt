/*
 * Forwards event reports into the app's logging. Method a posts a named event through AppLogEvent,
 * with the string map as its extras. Method b turns the map into JSON text and writes it to the
 * debug log. Both methods first let an installed Robust hot patch take over the call.
 */
package com.evsaria.android.base.outertest.applog

import com.bytedance.ies.outertest.f
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.business_utils.applog.AppLogEvent
import org.json.JSONObject

class AppLogReporter : f {

    companion object {
        /**
         * Robust fills this in when a patch for this class is loaded. While it is null,
         * PatchProxy.isSupport returns false and the original method bodies run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(eventName: String, metaEventMap: Map<String, String>?) {
        if (PatchProxy.isSupport(arrayOf(eventName, metaEventMap), this, changeQuickRedirect, false, 876, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(eventName, metaEventMap), this, changeQuickRedirect, false, 876, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE)
            return
        }
        AppLogEvent.Builder.newInstance(eventName).setExtras(metaEventMap).postEvent()
    }

    override fun b(eventName: String, eventDetailJson: Map<String, String>?) {
        if (PatchProxy.isSupport(arrayOf(eventName, eventDetailJson), this, changeQuickRedirect, false, 877, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(eventName, eventDetailJson), this, changeQuickRedirect, false, 877, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE)
            return
        }
        try {
            // A null map becomes an empty object, so the log gets {}. A map holding k to v logs as
            // {"k":"v"}.
            val data = if (eventDetailJson == null) JSONObject() else JSONObject(eventDetailJson)
            AppLogDebugUtil.log(eventName, data.toString())
        } catch (e: Exception) {
            // debug logging is best effort
        }
    }
}
