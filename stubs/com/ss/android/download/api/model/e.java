package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the maker's download SDK short download info (what a status listener gets). */
public class e {
    public DownloadInfo downloadInfo;

    public void a(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
