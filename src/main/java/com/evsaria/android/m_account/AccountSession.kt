package com.evsaria.android.m_account

import android.text.TextUtils
import com.evsaria.android.m_account.model.UserInfo2

/** What the login screen writes and reads of the account store (AccountManager). */
object AccountSession {
    /** Stores the signed-in user and tells the account listeners. */
    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo2) {
        AccountManager.save(userInfo)
        AccountManager.notifyAccountChanged()
    }

    /** Remembers the number used to sign in, and binds it to the account when the account has none. */
    @JvmStatic
    fun saveMobile(mobile: String?) {
        if (TextUtils.isEmpty(mobile)) {
            return
        }
        AccountManager.prefs().edit().putString("session_mobile", mobile).apply()
        val info = AccountManager.getAccountInfo() ?: return
        if (TextUtils.isEmpty(info.getMobile())) {
            info.setMobile(mobile)
        }
    }

    /** The number last used to sign in on this device. */
    @JvmStatic
    fun getSessionMobile(): String = AccountManager.prefs().getString("session_mobile", "") ?: ""

    /** The mobile bound to the signed-in account, "" when none. */
    @JvmStatic
    fun getBoundPhone(): String = AccountManager.getAccountInfo()?.getMobile() ?: ""
}
