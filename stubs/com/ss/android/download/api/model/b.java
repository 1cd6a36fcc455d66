// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
// The deep link of an ad: open url, web url, web title.
package com.ss.android.download.api.model;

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
