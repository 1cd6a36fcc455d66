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

    // Route interceptors and the plugin callback, consulted by SmartRoute.open()
    private static final java.util.List<com.bytedance.router.interceptor.IInterceptor> INTERCEPTORS =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    private static volatile com.bytedance.router.d.b pluginCallback;

    public static void addInterceptor(com.bytedance.router.interceptor.IInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static void setSupportPluginCallback(com.bytedance.router.d.b callback) {
        pluginCallback = callback;
    }

    /** True when an interceptor whose rules match the route blocks it. */
    static boolean intercept(Context context, RouteIntent routeIntent) {
        for (com.bytedance.router.interceptor.IInterceptor interceptor : INTERCEPTORS) {
            if (interceptor.matchInterceptRules(routeIntent) && interceptor.onInterceptRoute(context, routeIntent)) {
                return true;
            }
        }
        return false;
    }

    /** A URL no route maps to: the plugin whose pattern matches it is told (and preloads). */
    static void notifyPlugin(String url) {
        com.bytedance.router.d.b callback = pluginCallback;
        if (callback == null || url == null) {
            return;
        }
        for (com.bytedance.router.d.a info : callback.a()) {
            if (java.util.regex.Pattern.compile(info.c()).matcher(url).find()) {
                callback.a(info, url);
                return;
            }
        }
    }
}
