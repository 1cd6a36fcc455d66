package com.evsaria.android.m_account

import android.content.Context
import android.content.SharedPreferences
import com.evsaria.android.i_account.callback.IAccountChangeListener
import com.evsaria.android.m_account.model.UserInfo2
import com.evsaria.android.utils.ContextSupplier
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account store: the signed-in account (kept in preferences, so it outlives the process) and
 * the listeners told when it changes. Login writes it through AccountSession; the settings screen
 * and the account service read it here.
 */
object AccountManager {
    private const val DEFAULT_WX_APP_ID = "wx_app_id"
    private val listeners = CopyOnWriteArrayList<IAccountChangeListener>()

    /** The WeChat app id the app signs in with (setting "account.wx_app_id"). */
    @JvmStatic
    fun getWxAppId(): String = System.getProperty("account.wx_app_id", DEFAULT_WX_APP_ID)

    /** The signed-in account, or null when nobody is signed in. */
    @JvmStatic
    fun getAccountInfo(): AccountInfo? {
        val p = prefs()
        val userId = p.getLong("user_id", 0)
        if (userId <= 0) {
            return null
        }
        return AccountInfo(userId)
    }

    fun save(user: UserInfo2) {
        prefs().edit()
            .putLong("user_id", user.userId)
            .putString("name", user.name)
            .putString("mobile", user.mobileNumber)
            .putString("session_key", user.sessionKey)
            .putStringSet("platforms", HashSet(user.boundPlatforms))
            .apply()
    }

    fun clear() {
        prefs().edit().remove("user_id").remove("name").remove("mobile").remove("session_key")
            .remove("platforms").apply()
    }

    fun addListener(listener: IAccountChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IAccountChangeListener) {
        listeners.remove(listener)
    }

    /** Tells every listener the current user id (0 when signed out). */
    @JvmStatic
    fun notifyAccountChanged() {
        val userId = getAccountInfo()?.userId ?: 0L
        for (listener in listeners) {
            listener.onAccountChange(userId)
        }
    }

    internal fun prefs(): SharedPreferences =
        ContextSupplier.applicationContext.getSharedPreferences("account", Context.MODE_PRIVATE)

    /** A view of the stored account; changes write through to the store. */
    class AccountInfo internal constructor(val userId: Long) {
        fun getName(): String? = prefs().getString("name", null)

        fun getMobile(): String? = prefs().getString("mobile", null)

        fun getSessionKey(): String? = prefs().getString("session_key", null)

        fun getBoundPlatforms(): MutableCollection<String> =
            HashSet(prefs().getStringSet("platforms", emptySet()) ?: emptySet())

        fun setMobile(mobile: String?) {
            prefs().edit().putString("mobile", mobile).apply()
        }

        fun addBoundPlatform(platform: String) {
            val platforms = getBoundPlatforms()
            platforms.add(platform)
            prefs().edit().putStringSet("platforms", HashSet(platforms)).apply()
        }

        fun removeBoundPlatform(platform: String) {
            val platforms = getBoundPlatforms()
            platforms.remove(platform)
            prefs().edit().putStringSet("platforms", HashSet(platforms)).apply()
        }
    }
}
