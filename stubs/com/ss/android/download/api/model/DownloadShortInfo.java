// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public long currentBytes;
    public long totalBytes;
}
