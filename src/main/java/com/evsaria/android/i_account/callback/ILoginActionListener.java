package com.evsaria.android.i_account.callback;

/** Told how a login screen ended. */
public interface ILoginActionListener {
    void onLoginAction(LoginAction action);
}
