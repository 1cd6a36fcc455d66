// Stand-in for the maker's user-growth device info collector (com.bytedance.usergrowth.data.deviceinfo.ae):
// collects the device's model and system and POSTs them, through the host's HTTP client on the
// host's executor, to the "upload_url" of the config it was given; without one nothing is sent.
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.os.Build;

import com.bytedance.usergrowth.data.common.c;
import com.bytedance.usergrowth.data.common.intf.f;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ae implements r {
    private volatile JSONObject config;

    @Override
    public void a(JSONObject config) {
        this.config = config;
    }

    @Override
    public void a(Context context) {
        JSONObject cfg = config;
        final String url = cfg == null ? null : cfg.optString("upload_url", null);
        final f http = c.a(f.class);
        com.bytedance.usergrowth.data.common.intf.c executor = c.a(com.bytedance.usergrowth.data.common.intf.c.class);
        if (url == null || http == null || executor == null) {
            return;
        }
        final JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL).put("brand", Build.BRAND).put("os_api", Build.VERSION.SDK_INT)
                    .put("package", context.getPackageName());
        } catch (Exception ignored) {
        }
        executor.execute(() -> {
            try {
                http.a(url, info.toString().getBytes(StandardCharsets.UTF_8), false, false, "application/json");
            } catch (Exception ignored) {
            }
        });
    }
}
