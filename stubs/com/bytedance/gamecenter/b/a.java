// Stand-in for the maker's game center SDK entry (com.bytedance.gamecenter.b.a): a() is the SDK,
// a(ctx, config) initialises it with the app's config.
package com.bytedance.gamecenter.b;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();
    private volatile com.bytedance.gamecenter.c.a config;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context, com.bytedance.gamecenter.c.a config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("game center needs a context and a config");
        }
        this.config = config;
    }
}
