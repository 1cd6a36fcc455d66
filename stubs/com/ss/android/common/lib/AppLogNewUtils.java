// Stand-in for the maker's AppLog SDK entry point (com.ss.android.common.lib.AppLogNewUtils): the
// analytics upload is not rebuilt; each event is written to logcat under the tag "AppLog".
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + (params == null ? "{}" : params.toString()));
    }
}
