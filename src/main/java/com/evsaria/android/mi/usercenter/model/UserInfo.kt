/*
 * Gson fills each property from the JSON key named in its SerializedName, and a key the JSON lacks
 * leaves the default shown here, such as 0 for the counts and false for the follow flags. Both
 * classes are Serializable, so a whole UserInfo can be written with Java serialization.
 */
package com.evsaria.android.mi.usercenter.model

import com.evsaria.android.base.model.ImageModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A user as the user-center and message servers describe one. */
class UserInfo : Serializable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatar: ImageModel? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("profile_schema")
    var profileSchema: String? = null

    @SerializedName("certify_info")
    var certifyInfo: CertifyInfo? = null

    @SerializedName("is_following")
    var isFollowing: Boolean = false

    @SerializedName("is_followed")
    var isFollowed: Boolean = false

    @SerializedName("following_count")
    var followingCount: Long = 0

    @SerializedName("followers_count")
    var followersCount: Long = 0

    @SerializedName("like_count")
    var likeCount: Long = 0

    class CertifyInfo : Serializable {
        /**
         * certifyType stays -1 when the JSON has no certify_type.
         */
        @SerializedName("certify_type")
        var certifyType: Int = -1
    }
}
