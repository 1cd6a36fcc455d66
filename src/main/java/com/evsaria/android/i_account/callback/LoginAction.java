package com.evsaria.android.i_account.callback;

/** How a login screen ended. */
public enum LoginAction {
    LOGIN_SUCCESS,
    LOGIN_CANCEL
}
