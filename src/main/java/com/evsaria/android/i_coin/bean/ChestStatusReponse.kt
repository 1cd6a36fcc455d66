package com.evsaria.android.i_coin.bean

import com.google.gson.annotations.SerializedName

/**
 * The chest poll answer: 0 with awards means a chest is ready, a positive value is the time in ms
 * until the next chest, a negative one that there are no more chests.
 */
class ChestStatusReponse {
    @SerializedName("next_chest_time")
    var nextChestTime: Long = 0

    @SerializedName("award_infos")
    var awardInfos: List<AwardInfo>? = null
}
