// Stand-in for the maker's download SDK controller (com.ss.android.download.api.download.DownloadController).
package com.ss.android.download.api.download;

public interface DownloadController {
}
