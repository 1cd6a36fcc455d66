/*
 * Gson model holding a single AwardInfo under the award_info_list key, plus a today_completed flag
 * that defaults to false.
 */
package com.evsaria.android.m_coin.floating.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

class DoneReadResponse {
    @SerializedName("award_info_list")
    var awardInfoList: AwardInfo? = null

    @SerializedName("today_completed")
    var todayCompleted = false

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
