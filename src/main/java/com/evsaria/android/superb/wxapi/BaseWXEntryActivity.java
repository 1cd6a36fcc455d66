package com.evsaria.android.superb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evsaria.android.m_account.third.WXAuthHelper;
import com.tencent.standin.WeChatApp;

/**
 * The screen WeChat calls back into after a share or sign-in; it has no view of its own and closes
 * once the callback is taken. A sign-in response goes to the WeChat sign-in in progress.
 */
public class BaseWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse(getIntent());
        finish();
    }

    private void handleResponse(Intent intent) {
        if (intent != null && intent.hasExtra(WeChatApp.EXTRA_ERR_CODE)) {
            WXAuthHelper.onResponse(intent.getIntExtra(WeChatApp.EXTRA_ERR_CODE, WeChatApp.ERR_USER_CANCEL),
                    intent.getStringExtra(WeChatApp.EXTRA_CODE), intent.getStringExtra(WeChatApp.EXTRA_STATE));
        }
    }
}
