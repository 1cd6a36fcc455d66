// Stand-in for the maker's zlink deep-link SDK host interface (com.bytedance.ug.sdk.deeplink.k):
// a(msg) gets a schema found in the clipboard; the rest are logging, events, the app id, the app's
// schemes and the delay before the clipboard is read.
package com.bytedance.ug.sdk.deeplink;

import org.json.JSONObject;

import java.util.List;

public interface k {
    void a(String msg);

    void a(String tag, String msg, Throwable tr);

    String c();

    void a(String tag, String msg);

    long b();

    void a(String event, JSONObject param);

    List<String> a();
}
