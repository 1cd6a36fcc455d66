package com.ss.android.download.api.c;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the maker's download SDK completion listener: failed, finished, installed, cancelled. */
public interface f {
    void a(DownloadInfo downloadInfo, BaseException exception, String path);

    void a(DownloadInfo downloadInfo, String path);

    void b(DownloadInfo downloadInfo, String path);

    void a(DownloadInfo downloadInfo);
}
