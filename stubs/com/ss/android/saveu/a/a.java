package com.ss.android.saveu.a;

import android.content.Context;

/** Stand-in for the saveu patch SDK: the patch info recorded on this device ("" when none was applied). */
public class a {
    public static String a(Context context) {
        return context.getSharedPreferences("saveu_patch", Context.MODE_PRIVATE).getString("patch_info", "");
    }
}
