package com.evsaria.android.m_account.third;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.PassportApi;
import com.evsaria.android.m_account.AccountManager;
import com.evsaria.android.m_account.AccountSession;
import com.evsaria.android.m_account.R;
import com.evsaria.android.m_account.mobile.LoginPresenter;
import com.evsaria.android.uikit.base.ToastHelper;

/**
 * Signs in with a third-party platform ("platform" extra), or binds it to the signed-in account
 * when "bundle_request_type" is 2. The platform's auth code goes to the sign-in server; the
 * result is RESULT_OK once the account is stored, else RESULT_CANCELED.
 */
public abstract class ThirdPartyAuthActivity extends Activity implements AuthHelper.AuthListener {
    public static final int REQUEST_TYPE_BIND = 2;

    private AuthHelper authHelper;
    private String platform;
    private int requestType;

    public abstract AuthHelper createAuthHelper();

    public AuthHelper getAuthHelper() {
        return authHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = getIntent().getStringExtra("platform");
        requestType = getIntent().getIntExtra("bundle_request_type", 0);
        authHelper = createAuthHelper();
        if (savedInstanceState == null) {
            authHelper.authorize(this, this);
        } else {
            // Recreated while the platform signs the user in: its answer comes to this screen.
            authHelper.listener = this;
        }
    }

    @Override
    public void onAuthSuccess(String authCode) {
        PassportApi.Callback callback = response -> {
            if (!response.success) {
                fail(response.errorMessage);
                return;
            }
            AccountSession.saveUserInfo(LoginPresenter.toUser(response.data));
            setResult(RESULT_OK);
            finish();
        };
        if (requestType == REQUEST_TYPE_BIND) {
            AccountManager.AccountInfo info = AccountManager.getAccountInfo();
            PassportApi.bindWithAuthCode(info == null ? null : info.getSessionKey(), platform, authCode, callback);
        } else {
            PassportApi.loginWithAuthCode(platform, authCode, callback);
        }
    }

    @Override
    public void onAuthFailed(String message) {
        fail(message);
    }

    private void fail(String message) {
        if (TextUtils.isEmpty(message)) {
            ToastHelper.showToastRes(this, R.string.account_auth_failed);
        } else {
            ToastHelper.showToast(this, message);
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
