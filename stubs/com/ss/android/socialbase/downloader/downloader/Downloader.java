package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's downloader: downloads a URL (then its backup URLs, each tried up to the
 * retry count) over HTTP into savePath/name on a background thread, telling the listener on that
 * thread; a task can be cancelled by its id.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public static Task with(Context context) {
        return new Task();
    }

    public void cancel(int id) {
        cancelled.put(id, true);
    }

    /** One download being set up. */
    public static class Task {
        private String url;
        private List<String> backUpUrls;
        private String name;
        private String savePath;
        private int retryCount = 1;
        private AbsDownloadListener listener;
        private IDownloadDepend depend;

        public Task url(String url) {
            this.url = url;
            return this;
        }

        public Task backUpUrls(List<String> urls) {
            this.backUpUrls = urls;
            return this;
        }

        public Task name(String name) {
            this.name = name;
            return this;
        }

        public Task savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Task retryCount(int count) {
            this.retryCount = Math.max(1, count);
            return this;
        }

        public Task needRetryDelay(boolean enable) {
            return this;
        }

        public Task needReuseFirstConnection(boolean enable) {
            return this;
        }

        public Task needDefaultHttpServiceBackUp(boolean enable) {
            return this;
        }

        public Task ignoreInterceptor(boolean ignore) {
            return this;
        }

        public Task subThreadListener(AbsDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Task depend(IDownloadDepend depend) {
            this.depend = depend;
            return this;
        }

        /** Starts the download; returns its id. */
        public int download() {
            int id = IDS.incrementAndGet();
            new Thread(() -> run(id), "downloader-" + id).start();
            return id;
        }

        private void run(int id) {
            DownloadInfo info = new DownloadInfo();
            File target = new File(savePath, name);
            info.setTargetFilePath(target.getPath());
            List<String> urls = new ArrayList<>();
            urls.add(url);
            if (backUpUrls != null) {
                urls.addAll(backUpUrls);
            }
            BaseException error = new BaseException("no url");
            if (listener != null) {
                listener.onPrepare(info);
            }
            for (String u : urls) {
                for (int attempt = 0; attempt < retryCount; attempt++) {
                    if (Boolean.TRUE.equals(INSTANCE.cancelled.get(id))) {
                        return;
                    }
                    try {
                        fetch(u, target, info);
                        if (listener != null) {
                            listener.onSuccessed(info);
                        }
                        if (depend != null) {
                            depend.monitorLogSend(info, null, 0);
                        }
                        return;
                    } catch (Exception e) {
                        error = new BaseException(String.valueOf(e));
                    }
                }
            }
            if (listener != null) {
                listener.onFailed(info, error);
            }
            if (depend != null) {
                depend.monitorLogSend(info, error, 0);
            }
        }

        private void fetch(String u, File target, DownloadInfo info) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
            try {
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                info.setTotalBytes(conn.getContentLengthLong());
                target.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        info.setCurBytes(done);
                        if (listener != null) {
                            listener.onProgress(info);
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
