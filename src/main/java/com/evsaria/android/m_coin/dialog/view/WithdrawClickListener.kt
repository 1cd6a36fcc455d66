/*
 * Click handler for the welcome dialog's withdraw button. It opens the route in the open
 * response's withDrawSchema with SmartRouter, then finishes the activity.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse

internal class WithdrawClickListener(private val response: MeetingOpenResponse, private val activity: WelcomeDialogActivity) : View.OnClickListener {

    
    public override fun onClick(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7688, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7688, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // Routing comes first and finish() second, so the new page is launched from an activity
        // that is still running.
        SmartRouter.buildRoute(activity, response.withDrawSchema).open()
        activity.finish()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
