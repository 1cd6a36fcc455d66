/*
 * Waits for a user-info change after login and posts FinishLoginTask. That task unregisters this
 * same instance, so the activity closes on the first update that arrives.
 */
package com.evsaria.android.m_account.mobile

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.mi.usercenter.UserCenterCallback2
import com.evsaria.android.mi.usercenter.model.UserInfo

/**
 * 登录后用户信息获取的回调
 */
internal class LoginUserInfoCallback(val activity: LoginActivity) : UserCenterCallback2 {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onUserInfoChanged(userInfo: UserInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(userInfo), this, changeQuickRedirect, false, 2607, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(userInfo), this, changeQuickRedirect, false, 2607, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE)
            return
        }

        // Posting to the main looper runs the activity work on the UI thread, whichever thread
        // delivers the callback.
        Handler(Looper.getMainLooper()).post(FinishLoginTask(this))
    }
}
