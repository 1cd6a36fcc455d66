package com.bytedance.router;

import android.content.Context;

/** Stand-in: the short form of {@link SmartRouter#buildRoute(Context, String)}. */
public class h {
    public static SmartRoute a(Context context, String url) {
        return SmartRouter.buildRoute(context, url);
    }
}
