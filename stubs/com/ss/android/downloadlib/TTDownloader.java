// Stand-in for the maker's app-download library (com.ss.android.downloadlib.TTDownloader): keeps the
// completion listeners (not told: no package is installed here); a bound ad button hears at once
// the last state told for its url (idle before any), and an action downloads its app through the
// Downloader stand-in and tells the button of the start, the progress and the end, on the main thread.
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.a.a;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TTDownloader {
    private static final TTDownloader INSTANCE = new TTDownloader();
    private final CopyOnWriteArrayList<a> listeners = new CopyOnWriteArrayList<>();
    /** Bound buttons by the hash of their download url. */
    private final Map<Integer, Pair<DownloadStatusChangeListener, DownloadModel>> bound = new ConcurrentHashMap<>();
    /** The last state told, by the hash of the download url. */
    private final Map<Integer, Consumer<Pair<DownloadStatusChangeListener, DownloadModel>>> states = new ConcurrentHashMap<>();
    private Context context;

    public static TTDownloader inst(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public void addDownloadCompletedListener(a listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void bind(android.app.Activity activity, int id,
                     com.ss.android.download.api.download.DownloadStatusChangeListener listener,
                     com.ss.android.download.api.download.DownloadModel model) {
        if (listener != null) {
            Pair<DownloadStatusChangeListener, DownloadModel> button = new Pair<>(listener, model);
            bound.put(id, button);
            states.getOrDefault(id, l -> l.first.onIdle()).accept(button);
        }
    }

    /**
     * actionType and config are ignored in this stub, so it picks no action by type and logs none
     * of the click events the config labels, whereas the library uses both; the ad id here only
     * names the saved file.
     */
    public void action(String url, long adId, int actionType,
                       com.ss.android.download.api.download.DownloadEventConfig config,
                       com.ss.android.download.api.download.DownloadController controller) {
        final int id = url == null ? 0 : url.hashCode();
        Downloader.with(context).url(url).name(adId + ".apk")
                .savePath(new File(context.getCacheDir(), "ad_downloads").getPath())
                .subThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onPrepare(DownloadInfo info) {
                        tell(id, l -> l.first.onDownloadStart(l.second, controller));
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        int percent = info.getTotalBytes() > 0 ? (int) (info.getCurBytes() * 100 / info.getTotalBytes()) : 0;
                        DownloadShortInfo shortInfo = shortInfo(info);
                        tell(id, l -> l.first.onDownloadActive(shortInfo, percent));
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        DownloadShortInfo shortInfo = shortInfo(info);
                        tell(id, l -> l.first.onDownloadFinished(shortInfo));
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        DownloadShortInfo shortInfo = shortInfo(info);
                        tell(id, l -> l.first.onDownloadFailed(shortInfo));
                    }
                }).download();
    }

    private static DownloadShortInfo shortInfo(DownloadInfo info) {
        DownloadShortInfo shortInfo = new DownloadShortInfo();
        shortInfo.currentBytes = info.getCurBytes();
        shortInfo.totalBytes = info.getTotalBytes();
        return shortInfo;
    }

    private void tell(int id, Consumer<Pair<DownloadStatusChangeListener, DownloadModel>> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            states.put(id, event);
            Pair<DownloadStatusChangeListener, DownloadModel> button = bound.get(id);
            if (button != null) {
                event.accept(button);
            }
        });
    }

    public void unbind(String url, int id) {
        bound.remove(url == null ? 0 : url.hashCode());
    }
}
