/*
 * Serializable ad label with text plus label and text colors kept as strings, each empty unless
 * the JSON supplies it.
 */
package com.evsaria.android.superb.i_ad.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdLabel : Serializable {

    @SerializedName("text")
    var text: String = ""

    @SerializedName("color")
    var labelColor: String = ""

    @SerializedName("color_text")
    var textColor: String = ""

}
