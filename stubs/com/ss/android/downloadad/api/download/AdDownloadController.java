// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    public Object extra;
    public int linkMode;
    public int downloadMode;
    public boolean enableBackDialog;

    public static class Builder {
        private final AdDownloadController c = new AdDownloadController();

        public Builder a(Object extra) {
            c.extra = extra;
            return this;
        }

        public Builder a(int linkMode) {
            c.linkMode = linkMode;
            return this;
        }

        public Builder b(int downloadMode) {
            c.downloadMode = downloadMode;
            return this;
        }

        public Builder a(boolean enableBackDialog) {
            c.enableBackDialog = enableBackDialog;
            return this;
        }

        public AdDownloadController build() {
            return c;
        }
    }
}
