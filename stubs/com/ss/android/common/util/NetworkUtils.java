// Stand-in for the maker's network utility (com.ss.android.common.util.NetworkUtils): b = whether a
// connected network is available.
package com.ss.android.common.util;

import android.content.Context;

public class NetworkUtils {
    public static boolean b(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }
}
