package com.ss.android.ad.splash.c;

/** Stand-in for the splash-ad SDK's splash ad model: top-view video id (X) and its local file (Y). */
public class a {
    private final String topViewVideoId;
    private final String localPath;

    public a(String topViewVideoId, String localPath) {
        this.topViewVideoId = topViewVideoId;
        this.localPath = localPath;
    }

    public String X() {
        return topViewVideoId;
    }

    public String Y() {
        return localPath;
    }
}
