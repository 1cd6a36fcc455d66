// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** No download engine runs here, so no url has download info. */
    public DownloadInfo getAppDownloadInfo(Context context, String url) {
        return null;
    }

    public static class DownloadInfo {
        public boolean isDownloaded;
    }
}
