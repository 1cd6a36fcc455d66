// Stand-in for the maker's user-growth device info module: a(config) takes the server's
// ug_device_info_config, a(context) collects and uploads the device info.
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;

import org.json.JSONObject;

public interface r {
    void a(JSONObject config);

    void a(Context context);
}
