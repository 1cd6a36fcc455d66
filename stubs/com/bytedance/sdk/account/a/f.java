package com.bytedance.sdk.account.a;

import com.bytedance.sdk.account.a.a.a;
import com.bytedance.sdk.account.a.a.b;

/** Stand-in for the account SDK's third-party platform API: {@code a(platform, callback)} unbinds a platform. */
public interface f {
    void a(String platform, a<b> callback);
}
