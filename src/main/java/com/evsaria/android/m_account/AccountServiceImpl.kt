package com.evsaria.android.m_account

import android.app.Activity
import com.bytedance.router.SmartRouter
import com.evsaria.android.i_account.AccountRouter
import com.evsaria.android.i_account.AccountService
import com.evsaria.android.i_account.callback.IAccountChangeListener
import com.evsaria.android.i_account.callback.ILoginActionListener
import com.evsaria.android.i_account.callback.ILoginCallback
import com.evsaria.android.i_account.callback.LoginAction
import java.util.concurrent.CopyOnWriteArrayList

/** The account service: login state from the account store, the login screen, account-change and login-action listeners. */
object AccountServiceImpl : AccountService {
    private val loginActionListeners = CopyOnWriteArrayList<ILoginActionListener>()

    private val loginWatcher = object : IAccountChangeListener {
        override fun onAccountChange(userId: Long) {
            if (userId > 0 && AccountListenerHolder.getListener() != null) {
                AccountListenerHolder.setListener(null, false)
                notifyLoginAction(LoginAction.LOGIN_SUCCESS)
            }
        }
    }

    init {
        AccountManager.addListener(loginWatcher)
        AccountListenerHolder.setOnDropped { notifyLoginAction(LoginAction.LOGIN_CANCEL) }
    }

    override fun hasLogin(): Boolean = AccountManager.getAccountInfo() != null

    override fun getUserId(): Long = AccountManager.getAccountInfo()?.userId ?: 0L

    override fun getLoginSchema(): String = AccountRouter.loginSchema()

    override fun login(activity: Activity, callback: ILoginCallback) {
        val shown = SmartRouter.buildRoute(activity, getLoginSchema())
            .withParam("enter_from", "login_popup").withParam("source", activity.javaClass.simpleName).open()
        if (shown) {
            AccountListenerHolder.setListener(callback)
            callback.onExecuteShow(0)
        } else {
            callback.onExecuteShowFail(-1)
        }
    }

    override fun registerAccountChangeListener(listener: IAccountChangeListener) {
        AccountManager.addListener(listener)
    }

    override fun unregisterAccountChangeListener(listener: IAccountChangeListener) {
        AccountManager.removeListener(listener)
    }

    override fun registerLoginActionListener(listener: ILoginActionListener) {
        if (!loginActionListeners.contains(listener)) {
            loginActionListeners.add(listener)
        }
    }

    override fun unregisterLoginActionListener(listener: ILoginActionListener) {
        loginActionListeners.remove(listener)
    }

    /** The session is gone on the server: the account is signed out here too. */
    override fun sessionExpire(path: String?, headers: List<*>?) {
        if (!hasLogin()) {
            return
        }
        AccountManager.clear()
        AccountManager.notifyAccountChanged()
    }

    /** Tells the listeners the account restored from the store, so they start from it. */
    override fun onAppStart() {
        if (hasLogin()) {
            AccountManager.notifyAccountChanged()
        }
    }

    /** A login still open when the app quits will not finish. */
    override fun onAppQuit() {
        AccountListenerHolder.setListener(null)
    }

    /** The account keeps its session across a background switch; nothing changes here. */
    override fun onAppBackgroundSwitch(inBackground: Boolean) {
    }

    private fun notifyLoginAction(action: LoginAction) {
        for (listener in loginActionListeners) {
            listener.onLoginAction(action)
        }
    }
}
