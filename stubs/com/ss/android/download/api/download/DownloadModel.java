// Stand-in for the maker's download SDK model (com.ss.android.download.api.download.DownloadModel).
package com.ss.android.download.api.download;

public interface DownloadModel {
}
