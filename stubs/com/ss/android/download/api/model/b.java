package com.ss.android.download.api.model;

/** Stand-in for the maker's download SDK deep link: open url, web url and title. */
public class b {
    public final String openUrl;
    public final String webUrl;
    public final String webTitle;

    public b(String openUrl, String webUrl, String webTitle) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
    }
}
