// Stand-in for the maker's game center SDK config (com.bytedance.gamecenter.c.a): app info, router
// and the server's game center settings; a() starts a builder.
package com.bytedance.gamecenter.c;

import org.json.JSONObject;

public class a {
    public final com.bytedance.bytewebview.d.a appInfo;
    public final com.bytedance.gamecenter.b.b router;
    public final JSONObject settings;

    a(b builder) {
        appInfo = builder.appInfo;
        router = builder.router;
        settings = builder.settings;
    }

    public static b a() {
        return new b();
    }
}
