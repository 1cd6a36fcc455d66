package com.tencent.standin;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the WeChat app and its open SDK's sign-in request. Nothing leaves the device: a
 * sign-in request is answered at once, as WeChat would after the user agrees, by starting the
 * app's own {@code <package>.wxapi.WXEntryActivity} with the response (error code 0, an auth code
 * naming one WeChat user of this device, and the request's state).
 */
public class WeChatApp {
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    public static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    private static final String DEVICE_USER = UUID.randomUUID().toString();

    /** Sends the sign-in request; false when no app id is given (the SDK refuses it). */
    public static boolean sendAuth(Context context, String appId, String state) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        Intent response = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra(EXTRA_ERR_CODE, ERR_OK)
                .putExtra(EXTRA_CODE, "wx-" + DEVICE_USER)
                .putExtra(EXTRA_STATE, state)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(response);
        return true;
    }
}
