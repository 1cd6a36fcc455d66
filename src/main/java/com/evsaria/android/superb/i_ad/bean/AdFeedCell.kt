/*
 * Feed cell holding ad info, whose JSON string parseRawData decodes into an AdModel.
 */
package com.evsaria.android.superb.i_ad.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

class AdFeedCell : AbsFeedCell() {

    @SerializedName("ad_info")
    var adInfo: AdInfo? = null

    fun parseRawData(gson: Gson? = null) {
        // With null adInfo or an empty rawDataStr nothing changes, and a fresh Gson is built only
        // when none is passed.
        adInfo?.let { info ->
            if (!info.rawDataStr.isNullOrEmpty()) {
                info.adModel = (gson ?: Gson()).fromJson(info.rawDataStr, AdModel::class.java)
            }
        }
    }

}
