// Stand-in for the maker's app-download library (com.ss.android.downloadlib.TTDownloader): keeps the
// completion listeners; no app download engine runs here, so none is ever told of a download.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.download.a.a;

import java.util.concurrent.CopyOnWriteArrayList;

public class TTDownloader {
    private static final TTDownloader INSTANCE = new TTDownloader();
    private final CopyOnWriteArrayList<a> listeners = new CopyOnWriteArrayList<>();

    public static TTDownloader inst(Context context) {
        return INSTANCE;
    }

    public void addDownloadCompletedListener(a listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Binding an ad's download button, acting on a click, unbinding. No download engine runs
    // here, so a bound listener is told only that the download is idle.
    public void bind(android.app.Activity activity, int id,
                     com.ss.android.download.api.download.DownloadStatusChangeListener listener,
                     com.ss.android.download.api.download.DownloadModel model) {
        if (listener != null) {
            listener.onIdle();
        }
    }

    public void action(String url, long adId, int actionType,
                       com.ss.android.download.api.download.DownloadEventConfig config,
                       com.ss.android.download.api.download.DownloadController controller) {
    }

    public void unbind(String url, int id) {
    }
}
