package com.ss.android.download.api.a.a;

import com.ss.android.download.api.model.b;

import java.util.List;

/** Stand-in for the maker's download SDK ad download model, made by {@link Builder}. */
public class c implements com.ss.android.download.api.c.e {
    public long id;
    public String downloadUrl;
    public boolean isAd;
    public String packageName;
    public String logExtra;
    public boolean showNotification;
    public String appName;
    public List<String> clickTrackUrls;
    public b deepLink;

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final c model = new c();

        public Builder a(long id) {
            model.id = id;
            return this;
        }

        public Builder d(String downloadUrl) {
            model.downloadUrl = downloadUrl;
            return this;
        }

        public Builder a(boolean isAd) {
            model.isAd = isAd;
            return this;
        }

        public Builder b(String packageName) {
            model.packageName = packageName;
            return this;
        }

        public Builder a(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder c(boolean showNotification) {
            model.showNotification = showNotification;
            return this;
        }

        public Builder e(String appName) {
            model.appName = appName;
            return this;
        }

        public Builder a(List<String> clickTrackUrls) {
            model.clickTrackUrls = clickTrackUrls;
            return this;
        }

        public Builder a(b deepLink) {
            model.deepLink = deepLink;
            return this;
        }

        public c a() {
            return model;
        }
    }
}
