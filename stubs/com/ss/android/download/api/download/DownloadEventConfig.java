// Stand-in for the maker's download SDK event config (com.ss.android.download.api.download.DownloadEventConfig).
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
}
