package com.evsaria.android.m_message.data

import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One row of the message list, as the message server sends it; every kind has an id. */
open class MessageBean : Serializable {
    @SerializedName("id")
    var id: Long = 0
}

/** A video or post a message is about. Status 0 is normal; any other status means it was deleted. */
class MessageItem : MessageBean() {
    @SerializedName("item_id")
    var item_id: Long = 0

    @SerializedName("author")
    var author: UserInfo? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("cover")
    var cover: ImageModel? = null

    @SerializedName("status")
    var status: Int = 0
}

/** A comment on an item. */
class CommentBean : MessageBean() {
    @SerializedName("item")
    var item: MessageItem? = null

    @SerializedName("user")
    var user: UserInfo? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("images")
    var images: List<ImageModel>? = null

    @SerializedName("video")
    var video: VideoModel? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** A reply to a comment. */
class ReplyInfo : MessageBean() {
    @SerializedName("comment")
    var comment: CommentBean? = null

    @SerializedName("item")
    var item: MessageItem? = null

    @SerializedName("user")
    var user: UserInfo? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("images")
    var images: List<ImageModel>? = null

    @SerializedName("video")
    var video: VideoModel? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** A reply to a reply. */
class ReplyReplyBean : MessageBean() {
    @SerializedName("reply")
    var reply: ReplyInfo? = null

    @SerializedName("user")
    var user: UserInfo? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("images")
    var images: List<ImageModel>? = null

    @SerializedName("video")
    var video: VideoModel? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** Likes of an item: how many, and who (first liker first). */
class DiggBean : MessageBean() {
    @SerializedName("count")
    var count: Long = 0

    @SerializedName("from")
    var from: List<UserInfo>? = null

    @SerializedName("item")
    var item: MessageItem? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** Likes of a comment. */
class DiggCommentBean : MessageBean() {
    @SerializedName("count")
    var count: Long = 0

    @SerializedName("from")
    var from: List<UserInfo>? = null

    @SerializedName("comment")
    var comment: CommentBean? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** Likes of a reply. */
class DiggReplyBean : MessageBean() {
    @SerializedName("count")
    var count: Long = 0

    @SerializedName("from")
    var from: List<UserInfo>? = null

    @SerializedName("reply")
    var reply: ReplyInfo? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null
}

/** New followers (newest first). */
class FollowMessage : MessageBean() {
    @SerializedName("followers")
    var followers: List<UserInfo> = emptyList()

    @SerializedName("timestamp")
    var timestamp: Long = 0
}

/** @-mentions merged into one row: how many, and the item, comment or reply of the latest. */
class MessageAggregate : MessageBean() {
    @SerializedName("count")
    var count: Long = 0

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("schema")
    var schema: String? = null

    @SerializedName("item")
    var item: MessageItem? = null

    @SerializedName("comment")
    var comment: CommentBean? = null

    @SerializedName("reply")
    var reply: ReplyInfo? = null
}

/** A system notice with a link card. */
open class LonelyMessageBean : MessageBean() {
    @SerializedName("user")
    var user: UserInfo? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("images")
    val images: List<ImageModel>? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("uri")
    var uri: String? = null
}

/** A system notice with a poster image. */
class PosterMessage : LonelyMessageBean()

/** A plain system text notice. */
class TextMessage : MessageBean() {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("avatar")
    var avatar: ImageModel? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0
}

/** The list's last row: loading more, or the end. */
class NoMoreBean(var hasMore: Boolean) : MessageBean()
