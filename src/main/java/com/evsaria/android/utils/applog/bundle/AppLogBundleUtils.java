package com.evsaria.android.utils.applog.bundle;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app-log params a screen was opened with, from its extras bundle. */
public class AppLogBundleUtils {
    public static Map<String, Object> toParams(Bundle bundle) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        return params;
    }
}
