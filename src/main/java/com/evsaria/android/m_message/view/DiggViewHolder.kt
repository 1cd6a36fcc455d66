/*
 * Supplies the data and the row click behaviour for a list row where the liked object is the item
 * itself, reusing DiggVH's layout and bind steps. The getters map a DiggBean onto the id, count,
 * preview object, senders and time that DiggVH.bind reads, and createClickListener gives the
 * listener for the whole row. Each method checks PatchProxy with the companion changeQuickRedirect
 * first, and returns the patched result when it reports support. Unlike the comment and reply
 * rows, the click path here reads bean.item directly, with no null guard around it.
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
import com.evsaria.android.m_message.data.DiggBean
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.ToastHelper

/**
 * @Description 点赞的列表项
 */
class DiggViewHolder(c: Context, parent: ViewGroup) : DiggVH<DiggBean>(c, parent) {

    /**
     * Passed to PatchProxy by every method of this class. It is independent of the other row
     * classes' redirect fields.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getId(bean: DiggBean): Long {
        // This file's PatchProxy calls carry the method numbers 3113 to 3119, one per method,
        // along with the argument and return types.
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3113, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3113, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE) as Long
        }
        // Becomes the message_id extra on the show and click events.
        return bean.id
    }
    override fun getCount(bean: DiggBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3114, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3114, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE) as Long
        }
        // Drives both the "aggregate"/"lonely" choice and the visibility of the extra-count text
        // in DiggVH.bind.
        return bean.count
    }
    override fun getItem(bean: DiggBean): Any? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3115, arrayOf<Class<*>>(DiggBean::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3115, arrayOf<Class<*>>(DiggBean::class.java), Any::class.java) as Any?
        }
        // The item goes to the preview, and the click path checks the same item for deletion.
        return bean.item
    }
    /**
     * DiggVH.bind formats this value into the date text.
     */
    override fun getTimestamp(bean: DiggBean): Long {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3116, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3116, arrayOf<Class<*>>(DiggBean::class.java), java.lang.Long.TYPE) as Long
        }
        return bean.timestamp
    }
    /**
     * The unchecked cast applies only to a patched result returned by accessDispatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getFrom(bean: DiggBean): List<UserInfo>? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3117, arrayOf<Class<*>>(DiggBean::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3117, arrayOf<Class<*>>(DiggBean::class.java), List::class.java) as List<UserInfo>?
        }
        return bean.from
    }
    /**
     * A new listener is built per bind, holding that bind's bean.
     */
    override fun createClickListener(bean: DiggBean): View.OnClickListener? {
        if (PatchProxy.isSupport(arrayOf(bean), this, changeQuickRedirect, false, 3118, arrayOf<Class<*>>(DiggBean::class.java), View.OnClickListener::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(bean), this, changeQuickRedirect, false, 3118, arrayOf<Class<*>>(DiggBean::class.java), View.OnClickListener::class.java) as View.OnClickListener
        }
        return object :View.OnClickListener{
            /**
             * The listener's own redirect field, checked before its click body runs.
             */
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, 3119, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, 3119, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                // Offline clicks show a toast and return early, so no click event is posted for
                // them.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastHelper.showToast(context, R.string.error_no_connections)
                    return
                }else{
                    // bean.item is passed to isItemDeleted as it is. A deleted item shows the
                    // item-deleted toast instead of following the schema.
                    if (TimeFormatter.MessageItemHelper.isItemDeleted(bean.item)) {
                        ToastHelper.showToast(context, R.string.message_item_delete, 2000)
                    }else if (!TextUtils.isEmpty(bean.schema)) {
                        // appLogExtra() travels with the schema under "__bundle_app_log_key_".
                        h.a(context, bean.schema).a("__bundle_app_log_key_", this@DiggViewHolder.appLogExtra()).a()
                    }

                }

                // Example: a count of 5 posts "aggregate" and a count of 1 posts "lonely". The
                // event is posted whether or not navigation happened.
                clickEvent().setExtra("message_type", if (getCount(bean) > 1) "aggregate" else "lonely").setExtra("click_area", "content").setExtra("message_id", getId(bean)).postEvent()
            }

        }

    }
}
