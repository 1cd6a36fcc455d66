package com.evsaria.android.base.push

import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/** The launch event of each cold or warm start; a push that opened the app tracks its own. */
object PushLaunchHelper {
    @Volatile
    private var launchHandled = false

    @JvmStatic
    fun isLaunchHandled(): Boolean = launchHandled

    @JvmStatic
    fun setLaunchHandled(handled: Boolean) {
        launchHandled = handled
    }

    /** Logs event [event] with the launch's params; a push launch marks the launch as handled. */
    @JvmStatic
    fun trackLaunch(event: String, pushId: String?, launchType: String, params: Map<String, String>?, fromPush: Boolean) {
        val json = JSONObject()
        params?.forEach { (k, v) -> json.put(k, v) }
        json.put("launch_type", launchType)
        pushId?.let { json.put("push_id", it) }
        AppLogNewUtils.onEventV3(event, json)
        if (fromPush) {
            launchHandled = true
        }
    }
}
