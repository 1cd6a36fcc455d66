// Stand-in for the maker's downloader task description (com.ss.android.socialbase.downloader.model.DownloadInfo).
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
}
