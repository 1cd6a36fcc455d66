// Stand-in for the maker's download SDK completion listener (com.ss.android.download.api.download.a.a):
// told when an app download starts, fails, finishes, is installed or cancelled.
package com.ss.android.download.api.download.a;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface a {
    void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig);

    void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, String packageName);

    void onInstalled(DownloadInfo downloadInfo, String packageName);

    void onDownloadFinished(DownloadInfo downloadInfo, String packageName);

    void onCanceled(DownloadInfo downloadInfo);
}
