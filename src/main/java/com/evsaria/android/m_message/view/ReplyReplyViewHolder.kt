/*
 * Adapts a ReplyReplyBean to CommentReplyVH. Each override casts the generic MessageBean to
 * ReplyReplyBean and hands it to a typed getter that reads one field or nested path. Through these
 * overrides the holder supplies the reply preview, user, text, media, timestamp, id, deleted state
 * and click behaviour.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.router.h
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.m_message.data.ReplyInfo
import com.evsaria.android.m_message.data.ReplyReplyBean
import com.evsaria.android.m_message.util.TimeFormatter.MessageItemHelper
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

class ReplyReplyViewHolder(context: Context, parent: ViewGroup) : CommentReplyVH<MessageBean>(context, parent) {
    /**
     * Every override throws ClassCastException if given a bean that is not a ReplyReplyBean.
     */
    override fun getPreview(bean: MessageBean): ReplyInfo? {
        return getReplyOf(bean as ReplyReplyBean)
    }

    override fun getUserInfo(bean: MessageBean): UserInfo? {
        return getUserOf(bean as ReplyReplyBean)
    }

    override fun getContent(bean: MessageBean): CharSequence? {
        return getTextOf(bean as ReplyReplyBean)
    }

    override fun getItem(bean: MessageBean): MessageItem? {
        return getItemOf(bean as ReplyReplyBean)
    }

    override fun getImages(bean: MessageBean): List<ImageModel>? {
        return getImagesOf(bean as ReplyReplyBean)
    }

    override fun getVideo(bean: MessageBean): VideoModel? {
        return getVideoOf(bean as ReplyReplyBean)
    }

    override fun isDeleted(bean: MessageBean): Boolean {
        // This is the inverse of isBeanAvailable, so any status other than 0 counts as deleted.
        return !isBeanAvailable(bean as ReplyReplyBean)
    }

    override fun getTimestamp(bean: MessageBean): Long {
        return getTimestampOf(bean as ReplyReplyBean)
    }

    override fun getClickListener(bean: MessageBean): View.OnClickListener? {
        return createClickListener(bean as ReplyReplyBean)
    }

    override fun getId(bean: MessageBean): Long {
        return getIdOf(bean as ReplyReplyBean)
    }

    fun getTimestampOf(bean: ReplyReplyBean): Long {
        return bean.timestamp
    }
    fun getReplyOf(bean: ReplyReplyBean): ReplyInfo? {
        return bean.reply
    }
    fun getIdOf(bean: ReplyReplyBean): Long {
        return bean.id
    }
    fun getUserOf(bean: ReplyReplyBean): UserInfo? {
        return bean.user
    }
    fun getTextOf(bean: ReplyReplyBean): CharSequence? {
        return bean.text
    }
    fun getItemOf(bean: ReplyReplyBean): MessageItem? {
        // The item is reached through the reply's comment and is null when either the reply or its
        // comment is missing.
        return bean.reply?.comment?.item
    }
    fun getImagesOf(bean: ReplyReplyBean): List<ImageModel>? {
        return bean.images
    }
    fun getVideoOf(bean: ReplyReplyBean): VideoModel? {
        return bean.video
    }
    // A status of 0 marks a reply that is still available.
    fun isBeanAvailable(bean: ReplyReplyBean): Boolean {
        return bean.status == 0
    }
    fun createClickListener(bean: ReplyReplyBean): View.OnClickListener? {
        return View.OnClickListener {
            // When offline, a failure toast is shown and nothing else happens.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastHelper.showFailToast(getContext(), R.string.error_no_connections)
                return@OnClickListener
            }
            // A missing reply makes the click do nothing. It also guarantees the non-null
            // assertion below holds.
            if (bean.reply == null) {
                return@OnClickListener
            }
            // This checks the reply's own item rather than the comment path used by getItemOf. A
            // deleted item shows a 2000 ms toast. Otherwise the schema is used only when
            // non-empty, and no click event is posted either way.
            if (MessageItemHelper.isItemDeleted(bean.reply!!.item)) {
                ToastHelper.showToast(getContext(), R.string.message_item_delete, 2000L)
            } else {
                if (!TextUtils.isEmpty(bean.schema))
                    h.a(getContext(), bean.schema)
                            .a("__bundle_app_log_key_", appLogExtra())
                            .a()
            }
        }
    }
}
