/*
 * Supplies the data and the row click behaviour for a list row about a liked comment, on top of
 * the shared layout and bind logic in DiggVH. DiggVH.bind calls the getters here to read the id,
 * count, comment, senders and time from a DiggCommentBean, and it sets the listener from
 * createClickListener on the whole row. Each method first asks PatchProxy whether the companion
 * changeQuickRedirect supports it; if so, the dispatched result is returned and the method's own
 * body is skipped. A click checks the network, then the comment's item, then the schema, and then
 * records a click event.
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
import com.evsaria.android.m_message.data.DiggCommentBean
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

/**
 * @Description 被点赞评论的列表项
 */
class DiggCommentViewHolder(c: Context, parent: ViewGroup) : DiggVH<DiggCommentBean>(c, parent) {

    /**
     * Each method below hands this redirect to PatchProxy.isSupport. Its value decides whether the
     * method's own body runs at all.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getId(bean: DiggCommentBean): Long {
        // Every PatchProxy call in this file passes its own method number, from 3096 to 3102,
        // along with the argument and return types of the method that makes the call.
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3096, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3096, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE) as Long
        }
        // Sent as the message_id extra on both the show event in DiggVH.bind and the click events.
        return bean.id
    }
    override fun getCount(bean: DiggCommentBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3097, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3097, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE) as Long
        }
        // This value picks the row's mode. Above 1 gives "aggregate" and shows the extra-likers
        // text in DiggVH. A value of 1 or less gives "lonely".
        return bean.count
    }
    override fun getItem(bean: DiggCommentBean): Any? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3098, arrayOf<Class<*>>(DiggCommentBean::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3098, arrayOf<Class<*>>(DiggCommentBean::class.java), Any::class.java) as Any?
        }
        // DiggVH.bind passes this object straight to MessagePreview.bind, so the preview is built
        // from the comment itself.
        return bean.comment
    }
    /**
     * The unchecked cast covers only the value returned by the patched method, which arrives
     * untyped from accessDispatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getFrom(bean: DiggCommentBean): List<UserInfo>? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3099, arrayOf<Class<*>>(DiggCommentBean::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3099, arrayOf<Class<*>>(DiggCommentBean::class.java), List::class.java) as List<UserInfo>?
        }
        return bean.from
    }
    /**
     * DiggVH.bind passes this value to TimeFormatter.MessageItemHelper.formatTime to make the date
     * text.
     */
    override fun getTimestamp(bean: DiggCommentBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3100, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3100, arrayOf<Class<*>>(DiggCommentBean::class.java), java.lang.Long.TYPE) as Long
        }
        return bean.timestamp
    }
    /**
     * A new listener is built on each bind and holds this bean, so a recycled row acts on the data
     * from its latest bind.
     */
    override fun createClickListener(bean: DiggCommentBean): View.OnClickListener? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3101, arrayOf<Class<*>>(DiggCommentBean::class.java), View.OnClickListener::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3101, arrayOf<Class<*>>(DiggCommentBean::class.java), View.OnClickListener::class.java) as View.OnClickListener
        }
        return object :View.OnClickListener{
            /**
             * This field belongs to the anonymous listener and is separate from the companion
             * field. onClick checks it through PatchProxy in the same way.
             */
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, 3102, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, 3102, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                // When offline, a toast is shown and the method returns before any click event is
                // posted.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastHelper.showToast(context, R.string.error_no_connections)
                    return
                }else{
                    // A null comment skips both the deleted check and the navigation, but the
                    // click event below is still posted.
                    bean.comment?.let {
                        // Deletion is judged on the comment's item, not on the comment itself. A
                        // liked comment whose item is gone shows the item-deleted toast instead of
                        // following the schema.
                        if (TimeFormatter.MessageItemHelper.isItemDeleted(it.item)) {
                            ToastHelper.showToast(context, R.string.message_item_delete, 2000)
                        }else if (!TextUtils.isEmpty(bean.schema)) {
                            // appLogExtra() travels with the schema under "__bundle_app_log_key_".
                            h.a(context, bean.schema).a("__bundle_app_log_key_", this@DiggCommentViewHolder.appLogExtra()).a()
                        }
                    }
                }
                // Example: getCount of 3 gives "aggregate" and getCount of 1 gives "lonely".
                // click_area is always "content" for this listener.
                clickEvent().setExtra("message_type", if (getCount(bean) > 1) "aggregate" else "lonely").setExtra("click_area", "content").setExtra("message_id", getId(bean)).postEvent()
            }

        }


    }
}
