/*
 * Immutable holder of every target a tap on an ad may open, handed around as one object, for
 * example to AdCache.tryOpen. All ten values come in through the single constructor and are read
 * back unchanged by the getters.
 */
package com.ss.android.excitingvideo.model;

/**
 * What a tap on an ad asks to open: its app link, landing page, mini app and site settings.
 */
public class RouterParams {
    private final AdItem baseAd;
    private final String openUrl;
    private final String webUrl;
    private final String webTitle;
    private final String microAppUrl;
    private final String quickAppUrl;
    /**
     * May be null, for instance when NativeSiteConfig.fromJson could not parse its text.
     */
    private final NativeSiteConfig siteConfig;
    private final String siteAdInfo;
    private final String appData;
    private final String siteId;

    /**
     * Seven of the parameters are Strings, so swapping two of them, say openUrl and webUrl, still
     * compiles but routes the tap wrongly. Nothing is validated, and nulls are stored as given.
     */
    public RouterParams(AdItem baseAd, String openUrl, String webUrl, String webTitle, String microAppUrl,
                        String quickAppUrl, NativeSiteConfig siteConfig, String siteAdInfo, String appData,
                        String siteId) {
        this.baseAd = baseAd;
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
        this.microAppUrl = microAppUrl;
        this.quickAppUrl = quickAppUrl;
        this.siteConfig = siteConfig;
        this.siteAdInfo = siteAdInfo;
        this.appData = appData;
        this.siteId = siteId;
    }

    public AdItem getBaseAd() {
        return baseAd;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getMicroAppUrl() {
        return microAppUrl;
    }

    public String getQuickAppUrl() {
        return quickAppUrl;
    }

    public NativeSiteConfig getSiteConfig() {
        return siteConfig;
    }

    public String getSiteAdInfo() {
        return siteAdInfo;
    }

    public String getAppData() {
        return appData;
    }

    public String getSiteId() {
        return siteId;
    }
}
