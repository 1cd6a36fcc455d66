/*
 * Ends the login screen once user info has arrived: it hides the loading indicator, unregisters
 * the callback from UserCenterService, returns RESULT_OK with a user_info_saved extra, and
 * finishes the activity.
 */
package com.evsaria.android.m_account.mobile

import android.app.Activity
import android.content.Intent
import com.bytedance.ies.sm.d
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.mi.usercenter.UserCenterService

/**
 * 登录结束的 task
 */
internal class FinishLoginTask(private val callback: LoginUserInfoCallback) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // When a Robust patch is installed for this method, the patch runs instead and the steps
        // below are skipped.
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 2608, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 2608, arrayOf<Class<*>>(), Void.TYPE)
            return
        }

        callback.activity.dismissLoading()
        // After this, later user-info changes no longer reach the callback; the safe call skips
        // unregistering when the lookup yields null.
        d.a(UserCenterService::class.java)?.unregisterUserInfoCallback(callback)
        callback.activity.setResult(Activity.RESULT_OK, Intent().putExtra("user_info_saved", true))
        callback.activity.finish()
    }
}
