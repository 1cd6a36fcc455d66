package com.ss.android.ad.splash.a;

import org.json.JSONObject;

/** Stand-in for the splash-ad SDK's ad event: category, name, tag, value, log extra, ext value, extras. */
public class a {
    private final String category;
    private final String name;
    private final String tag;
    private final long value;
    private final String logExtra;
    private final long extValue;
    private final JSONObject extras;

    public a(String category, String name, String tag, long value, String logExtra, long extValue, JSONObject extras) {
        this.category = category;
        this.name = name;
        this.tag = tag;
        this.value = value;
        this.logExtra = logExtra;
        this.extValue = extValue;
        this.extras = extras;
    }

    public String a() {
        return category;
    }

    public String b() {
        return name;
    }

    public String c() {
        return tag;
    }

    public long d() {
        return value;
    }

    public String e() {
        return logExtra;
    }

    public long f() {
        return extValue;
    }

    public JSONObject g() {
        return extras;
    }
}
