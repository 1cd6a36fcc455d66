/*
 * Wraps the schema string of a hashtag jump link, which Gson reads from the schema key. Its setter
 * lets a PatchProxy patch registered in the static changeQuickRedirect replace the assignment.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HashTagJumpLink {

    @SerializedName("schema")
    var schema: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 685, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 685, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
