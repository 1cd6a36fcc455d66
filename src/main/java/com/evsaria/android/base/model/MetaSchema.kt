/*
 * Maps a meta entry from JSON: an id, a name, the redirect_url string held in schema, and a type.
 * It also turns an org.json JSONObject into a MetaSchema by round-tripping the object's text
 * through the Gson from GsonCache. parse returns null only for a null object; a Gson failure or
 * null result falls back to createDefault, which gives a MetaSchema with all initial values. The
 * setters and both companion functions first let PatchProxy run a patch through
 * changeQuickRedirect.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.utils.gson.GsonCache
import org.json.JSONObject

class MetaSchema {

    @SerializedName("id")
    var id = 0L
    @SerializedName("name")
    var name: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 696, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 696, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    @SerializedName("redirect_url")
    var schema: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 697, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 697, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    @SerializedName("meta_type")
    var type = 0

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
        fun parse(jsonObject: JSONObject?): MetaSchema? {
            if (PatchProxy.isSupport(arrayOf(jsonObject), this, changeQuickRedirect, false, 698, arrayOf(JSONObject::class.java), MetaSchema::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(jsonObject), this, changeQuickRedirect, false, 698, arrayOf(JSONObject::class.java), MetaSchema::class.java) as MetaSchema?
            }
            // Apart from a patch, a null object is the only case that returns null.
            if (jsonObject == null) {
                return null
            }
            val gson = GsonCache.inst().gson

            // The elvis applies to the whole try expression, so both a caught exception and a null
            // from fromJson end in createDefault. For example, an id given as "abc" fails to parse
            // and yields id 0, name "", schema "" and type 0.
            return try {
                gson.fromJson<MetaSchema>(jsonObject.toString(), MetaSchema::class.java)
            } catch (e: Exception) {
                null
            } ?: createDefault()
        }

        fun createDefault(): MetaSchema {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 699, arrayOf(), MetaSchema::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 699, arrayOf(), MetaSchema::class.java) as MetaSchema
            }
            return MetaSchema()
        }
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
