package com.tencent.standin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the QQ app and its SDK's sign-in. A sign-in starts the QQ authorize screen for a
 * result with the SDK's request code 32974; the answer comes back to the caller's
 * onActivityResult. {@link #result} builds the answer QQ gives when the user agrees, and
 * {@link #openId} reads the signed-in QQ user from it.
 */
public class QQApp {
    public static final int REQUEST_LOGIN = 32974;
    public static final String ACTION_AUTHORIZE = "com.tencent.standin.qq.AUTHORIZE";
    private static final String EXTRA_OPEN_ID = "openid";
    private static final String EXTRA_ACCESS_TOKEN = "access_token";

    public static void login(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_LOGIN);
    }

    /** QQ's answer for a user who agreed. */
    public static Intent result(String openId, String accessToken) {
        return new Intent().putExtra(EXTRA_OPEN_ID, openId).putExtra(EXTRA_ACCESS_TOKEN, accessToken);
    }

    /** The QQ user of an answer; null when the user did not agree. */
    public static String openId(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ACCESS_TOKEN) == null) {
            return null;
        }
        return data.getStringExtra(EXTRA_OPEN_ID);
    }
}
