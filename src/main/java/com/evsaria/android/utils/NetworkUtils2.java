package com.evsaria.android.utils;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

/** Whether the device has a connected network. */
public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
