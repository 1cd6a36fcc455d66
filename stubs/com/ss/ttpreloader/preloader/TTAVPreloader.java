/*
 * Handles count up from 1 per new videoId#resolution key; unknown keys give -1, and clearCacheFile
 * deletes cached files and forgets all tasks.
 */
package com.ss.ttpreloader.preloader;

import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;
import com.ss.ttvideoengine.d.a;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the video preloader: keeps a table of tasks (video id + resolution → handle)
 * with their cache file under the configured folder, and reports each added task as finished. It
 * downloads nothing.
 */
public class TTAVPreloader {
    private final TTAVPreloaderConfig config;
    private final Map<String, Long> handles = new LinkedHashMap<>();
    private final Map<Long, a> items = new LinkedHashMap<>();
    private TTAVPreloaderDataSource dataSource;
    private TTAVPreloaderListener listener;
    private long nextHandle = 1;
    private boolean started;

    public TTAVPreloader(TTAVPreloaderConfig config) {
        this.config = config;
    }

    public void setDataSource(TTAVPreloaderDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setPreloaderListener(TTAVPreloaderListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void close() {
        started = false;
    }

    public void addTask(String videoId, int resolution, long offset, String url, Map extra) {
        long handle;
        synchronized (this) {
            String key = videoId + "#" + resolution;
            // A repeated key returns early: no new handle, no callback.
            if (handles.containsKey(key)) {
                return;
            }
            handle = nextHandle++;
            handles.put(key, handle);
            items.put(handle, new a(videoId, resolution, new File(config.mCachePath, videoId + "_" + resolution).getPath()));
        }
        // Called outside the lock, so the listener may call back in.
        if (listener != null) {
            listener.onFinishTask(0, handle);
        }
    }

    public synchronized void removeTask(long handle) {
        a item = items.remove(handle);
        if (item != null) {
            handles.remove(item.mKey + "#" + item.mResolution);
        }
    }

    public void startTask(long handle) {
    }

    public void stopTask(long handle) {
    }

    public synchronized long getTaskHandle(String videoId, int resolution) {
        Long handle = handles.get(videoId + "#" + resolution);
        return handle == null ? -1 : handle;
    }

    public synchronized a getPreloaderItem(long handle) {
        return items.get(handle);
    }

    public void retainFileCite(long handle) {
    }

    public void releaseFileCite(long handle) {
    }

    public synchronized void clearCacheFile() {
        File[] files = new File(config.mCachePath).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        handles.clear();
        items.clear();
    }
}
