// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.b;

public class AdDownloadModel implements DownloadModel {
    public long adId;
    public boolean isAd;
    public String logExtra, downloadUrl, packageName, appName, clickTrackUrl;
    public b deepLink;

    public static class Builder {
        private final AdDownloadModel m = new AdDownloadModel();

        public Builder setAdId(long v) { m.adId = v; return this; }
        public Builder setIsAd(boolean v) { m.isAd = v; return this; }
        public Builder setLogExtra(String v) { m.logExtra = v; return this; }
        public Builder setDownloadUrl(String v) { m.downloadUrl = v; return this; }
        public Builder setPackageName(String v) { m.packageName = v; return this; }
        public Builder setAppName(String v) { m.appName = v; return this; }
        public Builder setClickTrackUrl(String v) { m.clickTrackUrl = v; return this; }
        public Builder setDeepLink(b v) { m.deepLink = v; return this; }
        public AdDownloadModel build() { return m; }
    }
}
