/*
 * Serializable holder for an ad's JSON string and its decoded AdModel.
 */
package com.evsaria.android.superb.i_ad.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdInfo : Serializable {

    @SerializedName("raw_data_str")
    var rawDataStr: String? = null

    /**
     * AdFeedCell.parseRawData overwrites this with the decoded rawDataStr.
     */
    @SerializedName("raw_data")
    var adModel: AdModel? = null

}
