/*
 * Gson fills these mutable fields from the JSON keys named in @SerializedName, and Serializable
 * lets the whole object be passed along. A missing key keeps the field's default: null for
 * objects, 0 for the money fields and 1 for packetType.
 */
package com.evsaria.android.m_coin.dialog

import com.google.gson.annotations.SerializedName
import com.evsaria.android.base.model.ImageModel

import java.io.Serializable

class MeetingCheckResponse : Serializable {

    @SerializedName("text")
    var slogan: String? = null

    @SerializedName("logo")
    var userImage: ImageModel? = null

    @SerializedName("rmb_est")
    var estMoney: Long = 0

    @SerializedName("rmb_max")
    var maxMoney: Long = 0

    @SerializedName("token")
    var token: String? = null

    @SerializedName("welcome_type")
    var packetType: Int = 1

}
