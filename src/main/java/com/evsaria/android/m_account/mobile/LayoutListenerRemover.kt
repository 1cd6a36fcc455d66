/*
 * Detaches a LoginLayoutAdjuster from layout notifications, so its margin shrinking stops; the
 * adjuster posts it with a 200 ms delay.
 */
package com.evsaria.android.m_account.mobile

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_account.R

/**
 * 验证码登录布局监听器的移除
 */
internal class LayoutListenerRemover(private val adjuster: LoginLayoutAdjuster) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 2592, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 2592, arrayOf<Class<*>>(), Void.TYPE)
            return
        }

        // After removal, further layout passes no longer call the adjuster's onGlobalLayout.
        adjuster.activity.findViewById<View>(R.id.account_edit_text_bottom_line).viewTreeObserver.removeOnGlobalLayoutListener(adjuster)
    }
}
