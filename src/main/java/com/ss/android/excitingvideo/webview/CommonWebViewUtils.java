/*
 * Opens a url taken from a page's params through the host's AdUrlHandler, and records that url
 * against its AdBundle in a static map. close, release and handleAdBundle only drop that record.
 * The weak keys let a bundle be collected even without a release call.
 */
package com.ss.android.excitingvideo.webview;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.excitingvideo.AdUrlHandler;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The common web view a page may open over itself: opened through the host's url handler,
 * remembered per bundle until closed or released.
 */
public class CommonWebViewUtils {
    /**
     * Keys are held weakly, so an entry disappears once its bundle is no longer reachable
     * elsewhere.
     */
    private static final Map<AdBundle, String> OPEN = new WeakHashMap<>();

    public static void handleAdBundle(AdBundle bundle) {
        if (bundle != null) {
            OPEN.remove(bundle);
        }
    }

    public static void open(Context context, AdBundle bundle, JSONObject params, AdJs2NativeParams nativeParams) {
        // A missing "url" gives an empty string, so params of {} return early. A null bundle or a
        // missing handler also return early, and nothing is recorded in any of these cases.
        String url = params == null ? null : params.optString("url");
        AdUrlHandler handler = ExcitingVideoManager.getInstance().getAdUrlHandler();
        if (bundle == null || TextUtils.isEmpty(url) || handler == null) {
            return;
        }
        // Recorded before the handler opens the url, replacing any earlier url kept for the same
        // bundle.
        OPEN.put(bundle, url);
        handler.openUrl(context, url);
    }

    public static void close(Context context, AdBundle bundle, JSONObject params, AdJs2NativeParams nativeParams) {
        release(bundle);
    }

    public static void release(AdBundle bundle) {
        if (bundle != null) {
            OPEN.remove(bundle);
        }
    }
}
