package com.bytedance.article.common.impression.a;

import org.json.JSONObject;

/** One recorded impression: what was seen (key, type), for how long, and its extra params. */
public class a {
    public final String key;
    public final int type;
    public final long durationMs;
    public final JSONObject extra;

    public a(String key, int type, long durationMs, JSONObject extra) {
        this.key = key;
        this.type = type;
        this.durationMs = durationMs;
        this.extra = extra;
    }
}
