package com.bytedance.ies.uikit.a;

import android.content.Context;

/** Stand-in for the maker's UI kit status-bar helper: the status bar height. */
public class a {
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
