/*
 * Binds a CommentBean into the shared comment row by mapping each accessor to a bean field, with
 * the bean's item serving as both preview and item. Its click listener checks the network first,
 * then whether the item is deleted, and only then uses the bean's schema.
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
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.CommentBean
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

class CommentViewHolder(context: Context, parent: ViewGroup) : CommentReplyVH<CommentBean>(context, parent) {

    override fun getPreview(bean: CommentBean): Any? {
        return bean.item
    }

    override fun getUserInfo(bean: CommentBean): UserInfo? {
        return bean.user
    }

    override fun getContent(bean: CommentBean): CharSequence? {
        return bean.text
    }

    override fun getItem(bean: CommentBean): MessageItem? {
        return bean.item
    }

    override fun getImages(bean: CommentBean): List<ImageModel>? {
        return bean.images
    }

    override fun getVideo(bean: CommentBean): VideoModel? {
        return bean.video
    }

    override fun isDeleted(bean: CommentBean): Boolean {
        // Only status 0 or 2 is normal; any other status counts as deleted, and the row then
        // shows only the delete label.
        return !(bean.status == 0 || bean.status == 2)
    }

    override fun getTimestamp(bean: CommentBean): Long {
        return bean.timestamp
    }

    /**
     * A new listener is built on every call; the base class calls this at click time, so each tap
     * builds and runs a fresh one.
     */
    override fun getClickListener(bean: CommentBean): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without a network, an error toast is shown and nothing else happens.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastHelper.showError(getContext(), R.string.error_no_connections)
                    return
                }
                // A deleted item shows a notice for 2000 ms instead of following the schema.
                if (TimeFormatter.MessageItemHelper.isItemDeleted(bean.item)) {
                    ToastHelper.show(getContext(), R.string.message_item_delete, 2000)
                } else {
                    // An empty or null schema makes the click do nothing.
                    if (!TextUtils.isEmpty(bean.schema)) {
                        h.a(getContext(), bean.schema).a("__bundle_app_log_key_", appLogExtra()).a()
                    }
                }
            }
        }
    }

    override fun getId(bean: CommentBean): Long {
        return bean.id
    }
}
