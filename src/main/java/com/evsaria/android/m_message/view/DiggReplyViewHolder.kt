/*
 * Supplies the data and the row click behaviour for a list row about a liked reply, while DiggVH
 * owns the layout and the binding steps. The getters map a DiggReplyBean onto the id, count,
 * preview object, senders and time that DiggVH.bind reads. createClickListener gives the listener
 * that bind sets on the whole row. Every method first consults PatchProxy with the companion
 * changeQuickRedirect and returns the dispatched result when it reports support. A click needs the
 * network, refuses when the reply's item is deleted, follows the schema when it is non-empty, and
 * posts a click event.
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
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.DiggReplyBean
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

/**
 * @Description 被点赞回复的列表项
 */
class DiggReplyViewHolder(c: Context, parent: ViewGroup) : DiggVH<DiggReplyBean>(c, parent) {

    /**
     * Shared by all methods of this class through PatchProxy. It is separate from the redirect
     * fields of DiggVH and the other row classes.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getId(bean: DiggReplyBean): Long {
        // This file's PatchProxy calls use the method numbers 3103 to 3109, one per method,
        // together with the argument and return types.
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3103, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3103, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE) as Long
        }
        // Becomes the message_id extra on the show and click events.
        return bean.id
    }
    override fun getCount(bean: DiggReplyBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3104, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3104, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE) as Long
        }
        // Above 1 marks the row as "aggregate" and turns on the extra-count text in DiggVH.bind.
        // Otherwise the row is "lonely".
        return bean.count
    }
    override fun getItem(bean: DiggReplyBean): Any? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3105, arrayOf<Class<*>>(DiggReplyBean::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3105, arrayOf<Class<*>>(DiggReplyBean::class.java), Any::class.java) as Any?
        }
        // The reply, not its item, is what MessagePreview.bind receives. The item is read only in
        // the click path.
        return bean.reply
    }
    /**
     * The cast is unchecked because accessDispatch returns an untyped value. It applies only when
     * a patch answers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getFrom(bean: DiggReplyBean): List<UserInfo>? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3106, arrayOf<Class<*>>(DiggReplyBean::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3106, arrayOf<Class<*>>(DiggReplyBean::class.java), List::class.java) as List<UserInfo>?
        }
        return bean.from
    }
    /**
     * Formatted by TimeFormatter.MessageItemHelper.formatTime into the row's date text.
     */
    override fun getTimestamp(bean: DiggReplyBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3107, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3107, arrayOf<Class<*>>(DiggReplyBean::class.java), java.lang.Long.TYPE) as Long
        }
        return bean.timestamp
    }
    /**
     * Built again on every bind and holding that bind's bean, so a recycled row never reaches
     * stale data.
     */
    override fun createClickListener(bean: DiggReplyBean): View.OnClickListener? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3108, arrayOf<Class<*>>(DiggReplyBean::class.java), View.OnClickListener::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3108, arrayOf<Class<*>>(DiggReplyBean::class.java), View.OnClickListener::class.java) as View.OnClickListener
        }
        return object :View.OnClickListener{
            /**
             * The anonymous listener's own redirect field, checked before its click body runs.
             */
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, 3109, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, 3109, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                // With no network, only the toast appears. The early return also skips the click
                // event.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastHelper.showToast(context, R.string.error_no_connections)
                    return
                }else{
                    // A null reply leads to no toast and no navigation. The click event after this
                    // block is still posted.
                    bean.reply?.let {
                        // A deleted item under the reply shows the item-deleted toast. Navigation
                        // happens only when the item is present and the schema is non-empty.
                        if (TimeFormatter.MessageItemHelper.isItemDeleted(it.item)) {
                            ToastHelper.showToast(context, R.string.message_item_delete, 2000)
                        }else if (!TextUtils.isEmpty(bean.schema)) {
                            // appLogExtra() travels with the schema under "__bundle_app_log_key_".
                            h.a(context, bean.schema).a("__bundle_app_log_key_", this@DiggReplyViewHolder.appLogExtra()).a()
                        }
                    }

                }

                // For example, a count of 2 posts "aggregate" and a count of 1 posts "lonely",
                // always with click_area "content".
                clickEvent().setExtra("message_type", if (getCount(bean) > 1) "aggregate" else "lonely").setExtra("click_area", "content").setExtra("message_id", getId(bean)).postEvent()
            }

        }


    }
}
