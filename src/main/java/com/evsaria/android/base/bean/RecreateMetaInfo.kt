/*
 * Describes recreation metadata with three parts: an int type tag that is -1 when absent, and
 * optional music and template payloads. The companion builds instances from JSON with the shared
 * Gson from GsonCache: one object from a JSONObject, or a list from a string. Both parsers return
 * null rather than throw when the input is null or Gson fails. Each parser first lets PatchProxy
 * return a patched result if one is registered.
 */
package com.evsaria.android.base.bean

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.utils.gson.GsonCache

import java.io.Serializable

import org.json.JSONObject

class RecreateMetaInfo : Serializable {
    /**
     * Stays -1 when the JSON has no recreate_meta_type key, so -1 separates a missing tag from any
     * value that was sent.
     */
    @SerializedName("recreate_meta_type")
    var recreateMetaType = -1
    @SerializedName("music_meta_info")
    var musicMetaInfo: MusicMetaInfo? = null
    @SerializedName("template_meta_info")
    var templateMetaInfo: TemplateMetaInfo? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Converts the JSONObject back to a string and parses that string. For example,
         * {"recreate_meta_type":2} gives recreateMetaType 2, with both meta infos null.
         */
        fun fromJsonObject(jsonObject: JSONObject?): RecreateMetaInfo? {
            if (PatchProxy.isSupport(arrayOf<Any?>(jsonObject),
                            this,
                            changeQuickRedirect,
                            false,
                            369, arrayOf<Class<*>>(JSONObject::class.java),
                            RecreateMetaInfo::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(jsonObject),
                        this,
                        changeQuickRedirect,
                        false,
                        369, arrayOf<Class<*>>(JSONObject::class.java),
                        RecreateMetaInfo::class.java) as RecreateMetaInfo?
            }
            // Any exception from Gson, such as a type mismatch, becomes null, so callers cannot
            // tell bad JSON apart from null input.
            return if (jsonObject == null) null else try {
                GsonCache.inst().gson.fromJson<RecreateMetaInfo>(jsonObject.toString(),
                        RecreateMetaInfo::class.java)
            } catch (e: Exception) {
                null
            }

        }

        /**
         * The anonymous TypeToken subclass keeps the generic element type RecreateMetaInfo, which
         * a plain ArrayList class literal would lose to erasure.
         */
        fun parseList(json: String?): List<RecreateMetaInfo>? {
            return if (PatchProxy.isSupport(arrayOf<Any?>(json),
                            this,
                            changeQuickRedirect,
                            false,
                            370, arrayOf<Class<*>>(String::class.java),
                            List::class.java)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(json),
                        this,
                        changeQuickRedirect,
                        false,
                        370, arrayOf<Class<*>>(String::class.java),
                        List::class.java) as List<RecreateMetaInfo>?
            } else if (json != null) try {
                GsonCache.inst().gson.fromJson<ArrayList<RecreateMetaInfo>>(json,
                        object : TypeToken<ArrayList<RecreateMetaInfo>>() {

                        }.type)
            } catch (e: Exception) {
                // A malformed list yields null for the whole result, not a partial list.
                null
            } else
                null
        }

    }
}
