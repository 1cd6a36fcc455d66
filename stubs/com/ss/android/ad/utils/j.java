// Stand-in for the maker's ad SDK UI utility (com.ss.android.ad.utils.j): c = px to dp.
package com.ss.android.ad.utils;

import android.content.Context;

public class j {
    public static int c(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
