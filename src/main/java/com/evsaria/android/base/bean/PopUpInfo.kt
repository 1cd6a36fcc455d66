/*
 * Holds one pop-up definition that Gson fills from the JSON keys named in @SerializedName, and it
 * can be passed between components as a Java Serializable. Gson writes fields by reflection, so it
 * bypasses the custom setters. The setters for title, text, confirmText and channelList only take
 * effect when Kotlin or Java code assigns these properties. Each of those setters first offers the
 * call to PatchProxy through the shared static changeQuickRedirect and stores the value only when
 * no patch takes it. didShow has no JSON key, so parsing leaves it false and only callers change
 * it.
 */
package com.evsaria.android.base.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.model.ImageModel

import java.io.Serializable

class PopUpInfo : Serializable {
    @SerializedName("popup_id")
    var id: Long = 0
    @SerializedName("popup_type")
    var popUpType: Int = 0
    @SerializedName("title")
    var title = ""
        set(title) {
            // When PatchProxy reports a patch for id 365 with one String parameter and a void
            // return, accessDispatch runs that patch instead. The id and the type array must match
            // those passed to accessDispatch.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(title),
                    this,
                    changeQuickRedirect,
                    false,
                    365, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf((title as Any)),
                    this,
                    changeQuickRedirect,
                    false,
                    365, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
                // This early return is what stops the default assignment below when a patch has
                // handled the call.
                return
            }
            field = title
        }
    @SerializedName("text")
    var text = ""
        set(text) {
            // Same dispatch pattern as title, under its own id 366, so a patch replaces only this
            // setter.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(text),
                    this,
                    changeQuickRedirect,
                    false,
                    366, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf((text as Any)),
                    this,
                    changeQuickRedirect,
                    false,
                    366, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = text
        }
    @SerializedName("btn_text")
    var confirmText: String = ""
        set(confirmText) {
            // Dispatch id 367 is used only by this setter. The backing field keeps its
            // empty-string default until something assigns it.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(confirmText),
                    this,
                    changeQuickRedirect,
                    false,
                    367, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf((confirmText as Any)),
                    this,
                    changeQuickRedirect,
                    false,
                    367, arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = confirmText
        }
    @SerializedName("image")
    var imageModel: ImageModel? = null
    @SerializedName("schema")
    var schema: String? = null
    /**
     * Comes from invalid_time and stays 0 when the key is absent. Nothing in this class reads or
     * compares it.
     */
    @SerializedName("invalid_time")
    var endTime: Long = 0
    /**
     * Defaults to an empty ArrayList, so a pop-up parsed without list_types still has a non-null
     * list.
     */
    @SerializedName("list_types")
    var channelList: List<Int> = ArrayList()
        set(channelList) {
            // The parameter type is given as List::class.java because List<Int> erases to List at
            // runtime.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(channelList),
                    this,
                    changeQuickRedirect,
                    false,
                    368, arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf((channelList as Any)),
                    this,
                    changeQuickRedirect,
                    false,
                    368, arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                )
                return
            }
            field = channelList
        }
    var didShow: Boolean = false
    @SerializedName("interval")
    var interval: Long = 0
    /**
     * Nullable but defaults to an empty string, so callers must handle both null and empty.
     */
    @SerializedName("invalid_toast")
    var invalidToast: String? = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
