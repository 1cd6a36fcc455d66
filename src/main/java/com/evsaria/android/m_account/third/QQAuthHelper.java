package com.evsaria.android.m_account.third;

import android.app.Activity;
import android.content.Intent;

import com.tencent.standin.QQApp;

/** QQ sign-in through the QQ SDK; its answer comes back through the activity's result (request 32974). */
public class QQAuthHelper extends AuthHelper {
    public QQAuthHelper(Activity activity) {
    }

    @Override
    protected void startAuth(Activity activity) {
        QQApp.login(activity);
    }

    public void handleActivityResult(int resultCode, Intent data) {
        deliver(QQApp.openId(resultCode, data), null);
    }
}
