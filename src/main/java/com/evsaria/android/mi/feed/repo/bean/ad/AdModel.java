package com.evsaria.android.mi.feed.repo.bean.ad;

/**
 * An ad of the app's feed: id, log extra and where a click leads.
 */
public class AdModel {
    private long id;
    private String logExtra;
    private String openUrl;
    private String webUrl;
    private String webTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }
}
