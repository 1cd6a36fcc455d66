package com.evsaria.android.base.discovery.viewmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One page of a category's topics (hashtags): the topics, whether more follow, and where the next page starts. */
class TopicListInfo : Serializable {
    @SerializedName("topics")
    var topics: List<Topic>? = null

    @SerializedName("has_more")
    var hasMore: Boolean = false

    @SerializedName("offset")
    var offset: Long = 0

    class Topic : Serializable {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("schema")
        var schema: String? = null
    }
}
