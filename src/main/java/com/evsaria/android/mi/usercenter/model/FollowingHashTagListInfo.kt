package com.evsaria.android.mi.usercenter.model

import com.evsaria.android.base.model.HashTag
import com.google.gson.annotations.SerializedName

/** One page of the hashtags a user follows: the hashtags, whether more follow, and where the next page starts. */
class FollowingHashTagListInfo {
    @SerializedName("hashtags")
    var hashTags: List<HashTag>? = null

    @SerializedName("has_more")
    var hasMore: Boolean = false

    @SerializedName("offset")
    var offset: Long = 0
}
