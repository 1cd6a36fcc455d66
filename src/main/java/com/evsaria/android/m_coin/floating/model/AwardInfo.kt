/*
 * Gson model for one award entry, holding an image URL, a description, an amount and a type, each
 * read from its SerializedName key. The two string setters first check Robust's PatchProxy, which
 * can take over the write when a patch is installed.
 */
package com.evsaria.android.m_coin.floating.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AwardInfo {
    @SerializedName("img_url")
    var imgUrl: String = ""
        set(value) {
            // When isSupport reports a patch for this setter, the value is handed to
            // accessDispatch and the setter returns without writing the backing field. Gson fills
            // fields by reflection, so deserialization does not pass through this check.
            if (PatchProxy.isSupport(arrayOf(value), this,
                            changeQuickRedirect, false, 7713,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this,
                        changeQuickRedirect, false, 7713,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE)
                return
            }
            field = value
        }
    @SerializedName("desc")
    var desc: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this,
                            changeQuickRedirect, false, 7714,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this,
                        changeQuickRedirect, false, 7714,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE)
                return
            }
            field = value
        }
    @SerializedName("amount")
    var amount: Int = 0
    @SerializedName("award_type")
    var awardType: Int = 0

    companion object {

        /**
         * Null by default. It is passed to every isSupport and accessDispatch call in both
         * setters.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
