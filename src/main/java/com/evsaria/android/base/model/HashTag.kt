/*
 * Describes a hashtag as Gson reads it from JSON: texts, images, ids, type, status, jump link,
 * avatars and intro schemas, plus a factory for a blank tag with its two images filled. The four
 * String properties with setters, and createDefault, ask PatchProxy through the static
 * changeQuickRedirect whether a patch takes over; when one does, the patch runs and the setter
 * skips its own assignment. Gson writes fields by reflection, so parsing bypasses these setters
 * and only direct setter calls pass the patch check.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HashTag {
    /**
     * Because HashTag has a no-argument constructor, Gson keeps this empty default when the key is
     * missing.
     */
    @SerializedName("id_str")
    var idStr: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 677, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 677, arrayOf(String::class.java), Void.TYPE)
                // The return skips the field assignment, so the patched code decides what becomes
                // of the value.
                return
            }
            field = value
        }

    @SerializedName("name")
    var name: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 678, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 678, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    @SerializedName("intro")
    var intro: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 679, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 679, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    @SerializedName("tag")
    var tag: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 680, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 680, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    /**
     * When these keys are absent, numbers stay 0, forbiddenPostItem false and the reference fields
     * null.
     */
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("guide_word")
    var guideWord: String? = null
    @SerializedName("guide_link")
    var guideLink: String? = null
    @SerializedName("guide_text")
    var guideText: String? = null
    @SerializedName("atmosphere")
    var atmosphere: String? = null
    @SerializedName("category_list")
    var categoryList: ArrayList<HashtagCategory>? = null
    @SerializedName("icon")
    var icon: ImageModel? = null
    @SerializedName("background_image")
    var backgroundImage: ImageModel? = null
    @SerializedName("hashtag_type")
    var type: Int = 0
    @SerializedName("action_start_time")
    var startTime: Long = 0
    @SerializedName("action_end_time")
    var endTime: Long = 0
    @SerializedName("activity_icon")
    var activityInfo: TagActivityInfo? = null
    @SerializedName("jump_link")
    var jumpLink: HashTagJumpLink? = null
    @SerializedName("sponsor_rank_schema")
    var sponsorSchema: String? = null
    @SerializedName("avatars")
    var avatars: List<ImageModel>? = null
    @SerializedName("sponsor_avatar")
    var sponsorAvatar: List<ImageModel>? = null
    @SerializedName("intro_schema")
    var introSchema: ArrayList<MetaSchema>? = null
    @SerializedName("forbidden_post_item")
    var forbiddenPostItem: Boolean = false
    @SerializedName("status")
    var status: Int = 0

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
        private var STATUS_ENABLE = 1     //话题使能
        private var STATUS_TEST = 2       //话题灰测
        private var STATUS_DISABLE = 3    //话题停用

        /**
         * Only icon and backgroundImage are filled; activityInfo, jumpLink, avatars and the other
         * references stay null, strings empty and numbers 0.
         */
        fun createDefault(): HashTag {
            // In the companion, this is the companion object, so a patch receives it and not a
            // HashTag instance.
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 684, arrayOf(), HashTag::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 684, arrayOf(), HashTag::class.java) as HashTag
            }
            val hashTag = HashTag()
            hashTag.icon = ImageModel.defaultObject()
            hashTag.backgroundImage = ImageModel.defaultObject()
            return  hashTag
        }
        /**
         * JvmField makes this a static field of HashTag, read by every instance's setters and by
         * createDefault.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
