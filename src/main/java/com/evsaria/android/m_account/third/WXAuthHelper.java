package com.evsaria.android.m_account.third;

import android.app.Activity;
import android.content.Context;

import com.evsaria.android.m_account.AccountManager;
import com.tencent.standin.WeChatApp;

/**
 * WeChat sign-in: sends the auth request to WeChat; WeChat answers through WXEntryActivity, which
 * hands the response to {@link #onResponse}.
 */
public class WXAuthHelper extends AuthHelper {
    private static WXAuthHelper pending;
    private final Context context;
    private String state;

    private WXAuthHelper(Context context) {
        this.context = context;
    }

    public static WXAuthHelper create(Context context) {
        WXAuthHelper helper = new WXAuthHelper(context);
        // A request still waiting for WeChat is taken over, so a recreated screen gets its answer.
        if (pending != null) {
            helper.state = pending.state;
            pending = helper;
        }
        return helper;
    }

    @Override
    protected void startAuth(Activity activity) {
        state = "auth_" + System.currentTimeMillis();
        pending = this;
        if (!WeChatApp.sendAuth(context, AccountManager.getWxAppId(), state)) {
            pending = null;
            deliver(null, null);
        }
    }

    /** A WeChat response: the error code, the auth code and the request's state. */
    public static void onResponse(int errCode, String code, String state) {
        WXAuthHelper helper = pending;
        if (helper == null || state == null || !state.equals(helper.state)) {
            return;
        }
        pending = null;
        helper.deliver(errCode == WeChatApp.ERR_OK ? code : null, null);
    }
}
