/*
 * Supplies a reply's fields to the CommentReplyVH base by reading them from a ReplyInfo, and
 * builds the listener that opens the reply. Every override first asks PatchProxy whether a
 * dispatch for this method is registered under patchRedirect4. If one is, the dispatched result is
 * returned and the body below is skipped. Otherwise each getter is a plain read of one ReplyInfo
 * property, so nulls in the bean pass through unchanged. A click checks connectivity first, then
 * whether the replied-to comment's item is deleted, and only then uses the reply's schema.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.router.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.m_message.data.ReplyInfo
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

class ReplyViewHolder : CommentReplyVH<ReplyInfo> {

    companion object {
        @JvmField
        var patchRedirect4: ChangeQuickRedirect? = null // patch holder
    }

    /**
     * Only forwards the context and parent view group to CommentReplyVH; this class adds no state
     * of its own.
     */
    constructor(context: Context, parent: ViewGroup) : super(context, parent)

    /**
     * Returns the whole comment object, not its text, so the caller receives whatever bean.comment
     * holds, or null when the reply has no comment.
     */
    override fun getPreview(bean: ReplyInfo): Any? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3175, arrayOf(ReplyInfo::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3175, arrayOf<Class<*>>(ReplyInfo::class.java), Any::class.java)
        }
        return bean.comment
    }

    override fun getTimestamp(bean: ReplyInfo): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3176, arrayOf(ReplyInfo::class.java), java.lang.Long.TYPE)) {
            return (PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3176, arrayOf<Class<*>>(ReplyInfo::class.java), java.lang.Long.TYPE) as Long)
        }
        return bean.timestamp
    }

    override fun getId(bean: ReplyInfo): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3177, arrayOf(ReplyInfo::class.java), java.lang.Long.TYPE)) {
            return (PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3177, arrayOf<Class<*>>(ReplyInfo::class.java), java.lang.Long.TYPE) as Long)
        }
        return bean.id
    }

    override fun getUserInfo(bean: ReplyInfo): UserInfo? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3178, arrayOf(ReplyInfo::class.java), UserInfo::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3178, arrayOf<Class<*>>(ReplyInfo::class.java), UserInfo::class.java) as UserInfo?
        }
        return bean.user
    }

    override fun getContent(bean: ReplyInfo): CharSequence? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3179, arrayOf(ReplyInfo::class.java), CharSequence::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3179, arrayOf<Class<*>>(ReplyInfo::class.java), CharSequence::class.java) as CharSequence?
        }
        return bean.text
    }

    override fun getItem(bean: ReplyInfo): MessageItem? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3180, arrayOf(ReplyInfo::class.java), MessageItem::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3180, arrayOf<Class<*>>(ReplyInfo::class.java), MessageItem::class.java) as MessageItem?
        }
        // Null when the reply has no comment; otherwise the comment's item, which may itself be
        // null.
        return bean.comment?.run { item }
    }

    override fun getImages(bean: ReplyInfo): List<ImageModel>? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3181, arrayOf(ReplyInfo::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3181, arrayOf<Class<*>>(ReplyInfo::class.java), List::class.java) as List<ImageModel>?
        }
        return bean.images
    }

    override fun getVideo(bean: ReplyInfo): VideoModel? {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3182, arrayOf(ReplyInfo::class.java), VideoModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3182, arrayOf<Class<*>>(ReplyInfo::class.java), VideoModel::class.java) as VideoModel?
        }
        return bean.video
    }

    override fun isDeleted(bean: ReplyInfo): Boolean {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3183, arrayOf(ReplyInfo::class.java), java.lang.Boolean.TYPE)) {
            return (PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3183, arrayOf<Class<*>>(ReplyInfo::class.java), java.lang.Boolean.TYPE) as Boolean)
        }
        // Only status 0 and 2 count as normal. Every other value, including unknown ones, is
        // treated as deleted.
        return !(bean.status == 0 || bean.status == 2)
    }

    /**
     * A new listener is built on each call and captures this bean, so it never reads another
     * reply's data.
     */
    override fun getClickListener(bean: ReplyInfo): View.OnClickListener {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect4, false, 3185, arrayOf(ReplyInfo::class.java), View.OnClickListener::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect4, false, 3185, arrayOf<Class<*>>(ReplyInfo::class.java), View.OnClickListener::class.java) as View.OnClickListener
        }
        return object : View.OnClickListener {

            private var patchRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, 3186, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, 3186, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                // When offline, the user only sees the no-connection toast, and neither the
                // deletion check nor the navigation below runs.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastHelper.showErrorToast(getContext(), R.string.error_no_connections)
                    return
                }
                val comment = bean.comment
                // A reply without a comment does nothing on click, even when it carries a schema.
                if (comment != null) {
                    // A deleted item takes precedence over the schema: the toast is shown for 2000
                    // ms and the schema is not used in that case.
                    if (TimeFormatter.MessageItemHelper.isItemDeleted(comment.item)) {
                        ToastHelper.showToast(getContext(), R.string.message_item_delete, 2000L)
                    } else if (!TextUtils.isEmpty(bean.schema)) {
                        // Reached only for a live item and a non-empty schema. appLogExtra() is
                        // attached under the key __bundle_app_log_key_ before the final a() call.
                        h.a(getContext(), bean.schema).a("__bundle_app_log_key_", appLogExtra()).a()
                    }
                }
            }
        }
    }
}
