package com.evsaria.android.m_account

import com.evsaria.android.i_account.callback.ILoginCallback

/**
 * Holds the callback of the login the account service started. Setting null drops it: the login
 * screen does so when it closes without a finished login, and the account service then tells its
 * login-action listeners the login was cancelled.
 */
object AccountListenerHolder {
    private var listener: ILoginCallback? = null
    private var onDropped: (() -> Unit)? = null

    @JvmStatic
    fun setListener(listener: ILoginCallback?) {
        setListener(listener, true)
    }

    internal fun setListener(listener: ILoginCallback?, tellDropped: Boolean) {
        val dropped = tellDropped && this.listener != null && listener == null
        this.listener = listener
        if (dropped) {
            onDropped?.invoke()
        }
    }

    fun getListener(): ILoginCallback? = listener

    internal fun setOnDropped(action: (() -> Unit)?) {
        onDropped = action
    }
}
