package com.evsaria.android.m_account.third;

import android.app.Activity;

/** Runs one third-party sign-in (WeChat, QQ) and reports the platform's auth code. */
public abstract class AuthHelper {
    public interface AuthListener {
        void onAuthSuccess(String authCode);

        void onAuthFailed(String message);
    }

    protected AuthListener listener;

    /** Asks the platform to sign the user in; the answer goes to the listener. */
    public void authorize(Activity activity, AuthListener listener) {
        this.listener = listener;
        startAuth(activity);
    }

    protected abstract void startAuth(Activity activity);

    protected void deliver(String authCode, String failure) {
        AuthListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        if (authCode != null) {
            l.onAuthSuccess(authCode);
        } else {
            l.onAuthFailed(failure);
        }
    }
}
