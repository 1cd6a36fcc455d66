/*
 * Serializable ad payload that Gson fills from snake_case keys, covering display text and images,
 * video, form size, landing and download targets, app package, phone number and tracking URL
 * lists. The companion holds the TYPE_ strings for type values and toUserInfo, which turns an ad's
 * source and avatar into a UserInfo. Fields keep their declared defaults when a key is absent.
 */
package com.evsaria.android.superb.i_ad.bean

import com.google.gson.annotations.SerializedName
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.ImageUrlModel
import com.evsaria.android.mi.usercenter.model.UserInfo

import java.io.Serializable

class AdModel : Serializable {

    companion object {

        const val TYPE_COUNSEL = "counsel"
        const val TYPE_FORM = "form" // 表单
        const val TYPE_ACTION = "action" // 行为广告
        const val TYPE_APP = "app" // 应用广告
        const val TYPE_WEB = "web" // 网页广告

        // 用广告来源和头像构造展示用的用户信息
        fun toUserInfo(model: AdModel?): UserInfo? {
            // A null model gives null; otherwise a UserInfo is always returned, even when source
            // and avatar are missing.
            if (model == null) return null
            val userInfo = UserInfo()
            // A missing source becomes an empty name.
            userInfo.name = model.source ?: ""
            val imageModel = ImageModel()
            imageModel.uri = ""
            // The avatar gets an empty uri and exactly one URL entry, which holds null when
            // avatarUrl is null.
            val imageUrlModel = ImageUrlModel()
            imageUrlModel.url = model.avatarUrl
            imageModel.urlList = listOf(imageUrlModel)
            userInfo.avatar = imageModel
            return userInfo
        }

    }

    /**
     * 广告类型
     */
    @SerializedName("type")
    var type: String = ""

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("log_extra")
    var logExtra: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("image_list")
    var imageList: List<AdImageModel>? = null

    /**
     * Decoded from video_info; AdVideoModel.toVideoModel converts it for shared video code.
     */
    @SerializedName("video_info")
    var videoModel: AdVideoModel? = null

    // 表单Height
    @SerializedName("form_height")
    var formHeight: Int = 0

    // 表单Width
    @SerializedName("form_width")
    var formWidth: Int = 0

    @SerializedName("label")
    var label: AdLabel? = null

    @SerializedName("form_url")
    var formUrl: String? = null

    @SerializedName("open_url")
    var openUrl: String? = null

    @SerializedName("web_url")
    var webUrl: String? = null

    @SerializedName("web_title")
    var webTitle: String? = null

    @SerializedName("download_url")
    var downloadUrl: String? = null

    @SerializedName("package")
    var appPackage: String? = null

    @SerializedName("button_text")
    var buttonText: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    // 用于广告展示的监控
    @SerializedName("track_url_list")
    var trackUrlList: List<String>? = null

    @SerializedName("hide_if_exists")
    var hideIfExists: Int = 0

    /**
     * Kept apart from trackUrlList, which the comment above ties to display monitoring.
     */
    @SerializedName("click_track_url_list")
    var clickTrackUrlList: List<String>? = null

}
