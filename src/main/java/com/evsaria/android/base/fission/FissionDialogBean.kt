/*
 * Gson model for the invite dialog payload, with each property mapped to a JSON key through
 * @SerializedName. Defaults of -1, null or "" remain whenever a key is missing from the response.
 * Gson fills fields by reflection and does not call the setters. The PatchProxy checks in those
 * setters therefore apply only to assignments in Kotlin code, such as the token set after parsing.
 */
package com.evsaria.android.base.fission

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.model.ImageModel

import java.io.Serializable

class FissionDialogBean : Serializable {

    /**
     * The default of -1 stays when "user_id" is absent. FissionInfoFetchTask passes this value to
     * isSelf.
     */
    @SerializedName("user_id")
    var userId = -1L

    @SerializedName("user_avatar")
    var userAvatar: ImageModel? = null

    /**
     * Like every setter below, this one gives PatchProxy the first chance at the call. When
     * PatchProxy dispatches it, the backing field keeps its old value.
     */
    @SerializedName("user_name")
    var userName = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 494,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    494,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    @SerializedName("red_packet_title")
    var redPacketTitle = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 495,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    495,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    @SerializedName("red_packet_amount")
    var redPacketAmount = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 496,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    496,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    @SerializedName("red_packet_tips")
    var redPacketTips = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 497,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    497,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    @SerializedName("button_name")
    var buttonName = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 498,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    498,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    @SerializedName("button_schema")
    var buttonSchema = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 499,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    499,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    /**
     * Filled in after parsing by FissionInfoFetchTask, with the token taken from the clipboard
     * minus its brackets.
     */
    @SerializedName("___local_param_token")
    var token = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 500,
                    arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    500,
                    arrayOf(String::class.java),
                    Void.TYPE
                )
                return
            }
            field = value
        }

    /**
     * A single redirect shared by all instances, and read by every property setter.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
