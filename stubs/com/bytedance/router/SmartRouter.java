package com.bytedance.router;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's URL router (not served by any registry). The app hands it its route
 * table ("//host/path" to an Activity class); a URL of any scheme, or a bare "//host/path", opens
 * the Activity its host and path map to.
 */
public class SmartRouter {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    public static synchronized void addRoute(String path, Class<?> target) {
        ROUTES.put(path, target);
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }

    /** The table key of a URL: "//" + host + path, without scheme and query. */
    static synchronized Class<?> findTarget(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        return ROUTES.get("//" + uri.getHost() + path);
    }
}
