// Stand-in for the maker's network library utility (com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils).
package com.ss.android.socialbase.basenetwork.utils;

import android.content.Context;

public class BaseNetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }
}
