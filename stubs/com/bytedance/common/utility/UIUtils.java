package com.bytedance.common.utility;

import android.content.Context;

/** Stand-in for the maker's UI utility: dp to px. */
public class UIUtils {
    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
