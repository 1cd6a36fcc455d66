package com.evsaria.android.i_account.callback;

/** Told when the signed-in account changes: the new user id, 0 when signed out. */
public interface IAccountChangeListener {
    void onAccountChange(long userId);
}
