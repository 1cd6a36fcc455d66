/*
 * Handles a tap on the welcome dialog's close control. If the open response carries a closeSchema,
 * that route is opened first; in both cases the activity is then finished.
 */
package com.evsaria.android.m_coin.dialog.view

import android.text.TextUtils
import android.view.View
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse

internal class CloseClickListener(private val response: MeetingOpenResponse, private val activity: WelcomeDialogActivity) : View.OnClickListener {

    
    public override fun onClick(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7687, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7687, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // TextUtils.isEmpty treats null and "" the same, so either one skips routing and only
        // finishes.
        if (TextUtils.isEmpty(response.closeSchema)) {
            activity.finish()
        } else {
            SmartRouter.buildRoute(activity, response.closeSchema).open()
            activity.finish()
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
