/*
 * Holds hashtag data that Gson reads from a JSON object, with parseFromJson as the way in. If
 * parsing throws, it falls back to createEmpty. Any result whose hashTag was never assigned gives
 * null, so callers get either null or a model with hashTag set.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.evsaria.android.utils.gson.GsonCache
import org.json.JSONObject

//schema解析
class TagSchemaModel {

    //话题数据
    @SerializedName("base_hashtag")
    lateinit var hashTag: HashTag
    @SerializedName("schema")
    var schema: String? = null
    @SerializedName("display_tag_info")
    var displayTagInfo: HashTagDisplayTagInfo? = null
    @SerializedName("works_num")
    var worksNum: Long = 0
    @SerializedName("enter_num")
    var enterNum: Long = 0
    @SerializedName("followers_num")
    var followersNum: Long = 0
    @SerializedName("is_follow")
    var isFollow: Boolean = false

    companion object {
        fun parseFromJson(json: JSONObject?): TagSchemaModel? {
            if (json == null) return null
            var tagModel: TagSchemaModel
            try {
                tagModel = GsonCache.inst().gson.fromJson(json.toString(), TagSchemaModel::class.java)
            } catch (e: Exception) {
                tagModel = createEmpty()
            }
            // Gson fills fields without Kotlin's lateinit checks, so a payload lacking
            // base_hashtag leaves hashTag unassigned, and reading it would throw.
            if (!tagModel::hashTag.isInitialized)
                return null
            return tagModel
        }

        fun createEmpty(): TagSchemaModel {
            val tagSchemaModel = TagSchemaModel()
            tagSchemaModel.hashTag = HashTag.createDefault()
            return tagSchemaModel
        }
    }
}
