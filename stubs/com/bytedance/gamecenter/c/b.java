// Stand-in for the maker's game center SDK config builder (com.bytedance.gamecenter.c.b).
package com.bytedance.gamecenter.c;

import org.json.JSONObject;

public class b {
    com.bytedance.bytewebview.d.a appInfo;
    com.bytedance.gamecenter.b.b router;
    JSONObject settings;

    public b a(com.bytedance.bytewebview.d.a value) {
        appInfo = value;
        return this;
    }

    public b a(com.bytedance.gamecenter.b.b value) {
        router = value;
        return this;
    }

    public b a(JSONObject value) {
        settings = value;
        return this;
    }

    public a a() {
        return new a(this);
    }
}
