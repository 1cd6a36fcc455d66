package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the maker's downloader host hooks: a finished or failed download's monitor log. */
public interface IDownloadDepend {
    void monitorLogSend(DownloadInfo info, BaseException baseException, int scene);
}
