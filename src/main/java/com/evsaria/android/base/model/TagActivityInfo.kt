/*
 * Holds the color, name and icon image that Gson reads for a tag activity. color and name default
 * to empty strings, and their setters can be taken over by a PatchProxy patch through the static
 * changeQuickRedirect. icon stays null when its key is absent.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TagActivityInfo {

    @SerializedName("color")
    var color: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 709, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 709, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    @SerializedName("name")
    var name: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 708, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 708, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    /**
     * Filled from the icon_image key, not from icon.
     */
    @SerializedName("icon_image")
    var icon: ImageModel? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
