package com.ss.android.excitingvideo.monitor

import org.json.JSONObject

class EventParams {

    val basic: JSONObject = JSONObject()
    val eventV3: JSONObject = JSONObject()
    val extra: JSONObject = JSONObject()

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.merge(basic)
        json.merge(eventV3)
        json.merge(extra)
        return json
    }

    private fun JSONObject.merge(other: JSONObject) {
        other.keys().forEach {
            put(it, other.get(it))
        }
    }

}
