package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the maker's downloader listener: progress, success or failure of one download. */
public abstract class AbsDownloadListener {
    public void onProgress(DownloadInfo downloadInfo) {
    }

    public void onSuccessed(DownloadInfo info) {
    }

    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
    }

    /** Before the first byte is fetched. */
    public void onPrepare(DownloadInfo downloadInfo) {
    }
}
