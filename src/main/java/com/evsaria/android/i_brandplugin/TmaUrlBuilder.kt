/*
 * Rewrites baseUrl into a new schema string. build parses it with MicroSchemaEntity, then merges
 * tracking data into the entity's custom fields and scene, attaches bdpLogFields as its bdp log,
 * and serialises the result with toSchema. The with* methods only fill bdpLogFields and return the
 * same builder so calls can chain, so they must run before build to have any effect. build returns
 * null when the base URL does not parse.
 */
package com.evsaria.android.i_brandplugin

import android.text.TextUtils
import android.util.Log

import com.tt.miniapphost.entity.MicroSchemaEntity

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

internal class TmaUrlBuilder(
    private val baseUrl: String
) {
    companion object {
        private var LOG_TAG: String = "TmaUrlBuilder"
    }

    private var groupId:Long = 0
    private var scene:String? = null
    private var subScene:String? = null
    private var logPb:String? = null
    private var defaultFields:Map<String, String>? = null
    /**
     * Created by the first with* call; if no with* method runs it stays null and setBdpLog is
     * skipped.
     */
    private var bdpLogFields:MutableMap<String, Any>? = null
    private var cardInfo:Map<String, Any>? = null

    /**
     * Stored under "launch_from"; a second call overwrites the first value because it is a map
     * put.
     */
    fun withLaunchFrom(launchFrom: String):TmaUrlBuilder {
        if (bdpLogFields == null) {
            bdpLogFields = HashMap<String, Any>()
        }
        bdpLogFields?.put("launch_from", launchFrom)
        return this
    }

    fun withLocation(location: String):TmaUrlBuilder {
        if (bdpLogFields == null) {
            bdpLogFields = HashMap<String, Any>()
        }
        bdpLogFields?.put("location", location)
        return this
    }
    fun withTtid(ttid: String):TmaUrlBuilder {
        if (bdpLogFields == null) {
            bdpLogFields = HashMap<String, Any>()
        }
        bdpLogFields?.put("ttid", ttid)
        return this
    }

    /**
     * The tracking branch runs only when logPb is non-null or groupId > 0. For example, groupId =
     * 7 with no existing extra produces extra = {"event_extra":{"group_id":7}}.
     */
    fun build(): String? {
        val entity = MicroSchemaEntity.parseFromSchema(baseUrl)
        if (entity != null) {
            val updateMap = HashMap<String, Any>()
            val customFields = entity.customFields
            // On this branch the schema's existing custom fields are copied into updateMap with
            // "extra" held back so it can be merged below; otherwise they are copied as they are.
            if (logPb != null || groupId > 0) {
                var extraStr: String? = null
                if (customFields != null) {
                    for ((key, value) in customFields) {
                        if ("extra" == key) {
                            extraStr = value.toString()
                        } else {
                            updateMap[key] = value
                        }
                    }
                }
                try {
                    val extraObj: JSONObject
                    // A missing or empty extra starts from an empty object. A malformed one throws
                    // a JSONException that is caught below, and then no "extra" key is written
                    // unless defaultFields supplies one.
                    extraObj = if (extraStr.isNullOrEmpty()) {
                        JSONObject()
                    } else {
                        JSONObject(extraStr)
                    }
                    // An existing event_extra is kept as it is, and the new values are not merged
                    // into it.
                    if (!extraObj.has("event_extra")) {
                        val event_extra = JSONObject()
                        // log_pb is put first, so a logPb that is not valid JSON skips group_id
                        // and the card fields. The partial event_extra is still stored.
                        try {
                            if (logPb != null) {
                                event_extra.put("log_pb", JSONObject(logPb))
                            }
                            if (groupId > 0) {
                                event_extra.put("group_id", groupId)
                            }
                            // A card key missing from cardInfo makes get return null, and
                            // org.json's put with a null value leaves that key out.
                            cardInfo?.apply {
                                event_extra.put("card_id", get("card_id"))
                                event_extra.put("card_type", get("card_type"))
                                event_extra.put("qa_card_quantity", get("qa_card_quantity"))
                                event_extra.put("qa_card_type", get("qa_card_type"))
                            }
                        } catch (e: JSONException) {
                            Log.w(LOG_TAG, e.message)
                        }

                        extraObj.put("event_extra", event_extra)
                    }
                    updateMap["extra"] = extraObj.toString()
                } catch (e: JSONException) {
                    Log.w(LOG_TAG, e.message)
                }
            } else if (customFields != null) {
                updateMap.putAll(customFields)
            }
            // The builder's scene only replaces a scene on the entity that is empty or "0"; a real
            // scene from the URL wins.
            if (!TextUtils.isEmpty(scene)) {
                if (TextUtils.isEmpty(entity.scene) || TextUtils.equals(entity.scene, "0")) {
                    entity.scene = scene
                }
            }
            if (subScene != null && !TextUtils.isEmpty(subScene)) {
                // Any sub_scene in the original custom fields has already been copied into
                // updateMap on both branches, so it takes precedence.
                if (customFields == null || !customFields.containsKey("sub_scene")) {
                    updateMap["sub_scene"] = subScene!!
                }
            }
            bdpLogFields?.apply { entity.setBdpLog(this) }
            // Defaults only fill keys still absent from updateMap and skip null values, so they
            // never override schema or computed fields.
            if (defaultFields != null) {
                for (key in defaultFields!!.keys) {
                    if (!updateMap.containsKey(key)) {
                        val value = defaultFields!![key]
                        if (value != null) {
                            updateMap[key] = value
                        }
                    }
                }
            }
            // The entity's custom fields become exactly updateMap.
            entity.setCustomFields(updateMap)
            return entity.toSchema()
        }
        return null
    }

}
