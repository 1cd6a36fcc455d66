/*
 * Holds event fields in three groups and flattens them into one JSONObject on demand.
 */
package com.ss.android.excitingvideo.monitor

import org.json.JSONObject

class EventParams {

    val category: JSONObject = JSONObject()
    val metric: JSONObject = JSONObject()
    val extra: JSONObject = JSONObject()

    /** What goes out as the v3 event: every part merged. */
    val logExtra: JSONObject
        get() = toJson()

    fun toJson(): JSONObject {
        val json = JSONObject()
        // Order matters: for a key found in several groups, extra wins over metric, and metric
        // wins over category.
        json.merge(category)
        json.merge(metric)
        json.merge(extra)
        return json
    }

    private fun JSONObject.merge(other: JSONObject) {
        other.keys().forEach {
            put(it, other.get(it))
        }
    }

}
