package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's clicked-ad info: id, log extra, open and web addresses. */
public class q {
    public final long adId;
    public final String logExtra;
    public final String openUrl;
    public final String webUrl;
    public final String webTitle;
    /** The ad's downloaded image; null for an ad without one. */
    public String imagePath;

    public q(long adId, String logExtra, String openUrl, String webUrl, String webTitle) {
        this.adId = adId;
        this.logExtra = logExtra;
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
    }
}
