package com.evsaria.android.i_account.callback;

/** Answer of IAccountService.login: the login screen was shown, or could not be. */
public interface ILoginCallback {
    boolean onExecuteShow(int loginResult);

    void onExecuteShowFail(int loginResult);
}
