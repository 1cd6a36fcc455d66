/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

public class UrlUtils {
    /** Splits a url into (scheme://host[:port], path) and puts its query parameters into the map. */
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            query.put(name, uri.getQueryParameter(name));
        }
        String base = uri.getScheme() + "://" + uri.getEncodedAuthority();
        return new Pair<>(base, uri.getEncodedPath());
    }
}
