package com.bytedance.ies.outertest.cn;

/** Stand-in for the beta-test SDK: the beta to download (url, version name, real version code). */
public class c {
    private final String url;
    private final String versionName;
    private final String realVersion;

    public c(String url, String versionName, String realVersion) {
        this.url = url;
        this.versionName = versionName;
        this.realVersion = realVersion;
    }

    public String a() {
        return url;
    }

    public String b() {
        return versionName;
    }

    public String c() {
        return realVersion;
    }
}
