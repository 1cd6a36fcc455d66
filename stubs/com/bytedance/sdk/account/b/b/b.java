package com.bytedance.sdk.account.b.b;

import android.content.Context;

import com.bytedance.sdk.account.a.a.a;
import com.bytedance.sdk.account.api.PassportApi;
import com.bytedance.sdk.account.a.f;

/** Stand-in for the account SDK's platform API implementation, over the passport stand-in. */
public class b implements f {
    public b(Context context) {
    }

    @Override
    public void a(String platform, final a<com.bytedance.sdk.account.a.a.b> callback) {
        PassportApi.unbindPlatform(platform, new PassportApi.Callback() {
            @Override
            public void onResponse(PassportApi.Response response) {
                com.bytedance.sdk.account.a.a.b result = new com.bytedance.sdk.account.a.a.b();
                result.a = response.success;
                result.b = response.errorCode;
                result.c = response.errorMessage;
                callback.a(result);
            }
        });
    }
}
