/*
 * Gson-filled, Serializable model carrying an amount, a greeting text, two scheme strings and a
 * sponsor image. Keys absent from the JSON leave the fields null, or 0 for redRMB.
 */
package com.evsaria.android.m_coin.dialog

import com.google.gson.annotations.SerializedName
import com.evsaria.android.base.model.ImageModel

import java.io.Serializable

class MeetingOpenResponse : Serializable {

    @SerializedName("rmb")
    var redRMB: Long = 0

    @SerializedName("welcome_text")
    var greetingText: String? = null

    @SerializedName("main_url")
    var withDrawSchema: String? = null

    @SerializedName("close_url")
    var closeSchema: String? = null

    @SerializedName("sponsor_logo")
    var sponsorLogo: ImageModel? = null
}
