/*
 * Wraps a single TTAVPreloader behind the IVideoPreloadService interface, so callers can queue,
 * control and release video preload tasks through one shared instance. Callers must invoke init
 * with a Context before any call reaches the preloader, because the holder class reads that
 * Context once, on its first use, to pick a cache directory and build the preloader. Every public
 * operation first checks isPreloaderValid, which combines the optional play config's enable flag
 * with whether the preloader was built, and does nothing (or returns -1 or null) otherwise. Each
 * method body is skipped when PatchProxy reports a redirect for it, and the call goes through
 * accessDispatch instead.
 */
package com.ss.android.m_ttvideoplay.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.i_videoplay.callback.IVideoPlayConfig;
import com.ss.android.i_videoplay.service.IVideoPreloadService;
import com.ss.android.m_videoplay.fetcher.FetcherApiProvider;
import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;
import com.ss.ttpreloader.preloader.TTAVPreloader;

import java.io.File;
import java.util.Map;

/**
 * Process-wide singleton; the private constructor leaves getInstance as the only way to reach it.
 */
public class VideoPreloadServiceImpl implements IVideoPreloadService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VideoPreloadServiceImpl() {
    }

    private static final String TAG = "MediaPlay_VideoPreloadServiceImpl";

    /**
     * Optional; while it is null, preloading counts as enabled.
     */
    private IVideoPlayConfig videoPlayConfig;

    public static VideoPreloadServiceImpl getInstance() {
        return Instance;
    }

    /**
     * Must run before the first preload call, since PreloaderHolder reads this Context in its
     * static initializer; the application Context is stored so that an Activity passed in is not
     * kept by the static field.
     */
    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 59, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 59, new Class[]{Context.class}, void.class);
            return;
        }
        VideoPreloadServiceImpl.context = context.getApplicationContext();
    }

    /**
     * Gives the preloader the API address for a video id; both overloads delegate to one
     * FetcherApiProvider, and the single-argument form passes null parameters.
     */
    private static class PreloadDataSource implements TTAVPreloaderDataSource {
        public static ChangeQuickRedirect changeQuickRedirect;
        FetcherApiProvider fetcher = new FetcherApiProvider();

        @Override
        public String apiForFetcher(String videoId) {
            if (PatchProxy.isSupport(new Object[]{videoId}, this, changeQuickRedirect, false, 77, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{videoId}, this, changeQuickRedirect, false, 77, new Class[]{String.class}, String.class);
            }
            return fetcher.getApi(videoId, null);
        }

        @Override
        public String apiForFetcher(String videoId, Map params) {
            if (PatchProxy.isSupport(new Object[]{videoId, params}, this, changeQuickRedirect, false, 78, new Class[]{String.class, Map.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{videoId, params}, this, changeQuickRedirect, false, 78, new Class[]{String.class, Map.class}, String.class);
            }
            return fetcher.getApi(videoId, params);
        }
    }

    // Creates the preloader on first use; it stays null if setup fails.
    private static class PreloaderHolder {
        /**
         * Only mCachePath is set below; every other field, including the logged max cache size,
         * keeps the TTAVPreloaderConfig default.
         */
        static TTAVPreloaderConfig config = new TTAVPreloaderConfig();
        static TTAVPreloader preloader;

        static {
            // Runs once, on the first read of a holder field; any failure here leaves preloader
            // null for the rest of the process, because a class is never initialized twice.
            try {
                // Throws if init was not called, since context is still null; the catch below then
                // turns that into a null preloader.
                File externalCacheDir = context.getExternalCacheDir();
                // Falls back to internal cache storage when external storage is unavailable.
                String cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
                // An empty cachePath would throw at charAt(-1) and be caught below; otherwise, for
                // example, "/data/cache" becomes "/data/cache/ttpreloader", and only a path ending
                // in the character tested here gets "ttpreloader" appended without a separator.
                if (cachePath.charAt(cachePath.length() - 1) == '／') {
                    cachePath = cachePath + "ttpreloader";
                } else {
                    cachePath = cachePath + "/ttpreloader";
                }
                Logger.d(VideoPreloadServiceImpl.TAG, "path:" + cachePath);
                File file = new File(cachePath);
                // The mkdirs result is not checked, so a directory that cannot be created surfaces
                // only through the preloader itself.
                if (!file.exists()) {
                    file.mkdirs();
                }
                config.mCachePath = cachePath;
                Logger.d(VideoPreloadServiceImpl.TAG, "config cache path:" + config.mCachePath + " cache size:" + config.mMaxCacheSize);
                preloader = new TTAVPreloader(config);
                preloader.setDataSource(new PreloadDataSource());
                // Speed reports are ignored; finished tasks and log events are only written to the
                // debug log.
                preloader.setPreloaderListener(new TTAVPreloaderListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSpeedInfo(long speed, long size) {
                    }

                    @Override
                    public void onFinishTask(int what, long taskId) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Long(taskId)}, this, changeQuickRedirect, false, 75, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Long(taskId)}, this, changeQuickRedirect, false, 75, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
                            return;
                        }
                        Logger.d(VideoPreloadServiceImpl.TAG, "what:" + what + "  taskId:" + taskId);
                    }

                    @Override
                    public void onLogInfo(int code, int type, String info) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Integer(type), info}, this, changeQuickRedirect, false, 76, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Integer(type), info}, this, changeQuickRedirect, false, 76, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        Logger.d(VideoPreloadServiceImpl.TAG, "code:" + code + " type:" + type + " info:" + info);
                    }
                });
            } catch (Throwable th) {
                th.printStackTrace();
                preloader = null;
            }
        }
    }

    /**
     * Initialized after the nested class declarations in source order but before any holder
     * access, so getInstance never returns null.
     */
    private static VideoPreloadServiceImpl Instance = new VideoPreloadServiceImpl();
    private static Context context;

    public void setVideoPlayConfig(IVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    /**
     * Returns true only when preloading is enabled and the preloader exists; a null config counts
     * as enabled, so with no config set the result depends only on the preloader.
     */
    private boolean isPreloaderValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean preloadEnabled;
        if (this.videoPlayConfig != null) {
            preloadEnabled = this.videoPlayConfig.isEnableVideoPreload();
        } else {
            preloadEnabled = true;
        }
        // The short-circuit means that while preloading is disabled PreloaderHolder is not
        // touched, so its initialization, and the cache directory creation, is deferred until
        // preloading is enabled.
        if (!preloadEnabled || PreloaderHolder.preloader == null) {
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.start();
        }
    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Void.TYPE);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.close();
        }
    }

    /**
     * Replaces the PreloadDataSource installed during holder setup; it is ignored while the
     * preloader is invalid.
     */
    private void setDataSource(TTAVPreloaderDataSource dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, 63, new Class[]{TTAVPreloaderDataSource.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, 63, new Class[]{TTAVPreloaderDataSource.class}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.setDataSource(dataSource);
        }
    }

    @Override
    public void addTask(final String videoId, final String url, final int resolution) {
        if (PatchProxy.isSupport(new Object[]{videoId, url, new Integer(resolution)}, this, changeQuickRedirect, false, 64, new Class[]{String.class, String.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoId, url, new Integer(resolution)}, this, changeQuickRedirect, false, 64, new Class[]{String.class, String.class, Integer.TYPE}, void.class);
            return;
        }
        Logger.d(TAG, "1 addTask videoId:" + videoId + " url:" + url);
        if (!TextUtils.isEmpty(videoId)) {
            if (isPreloaderValid()) {
                Logger.d(TAG, "2 addTask videoId:" + videoId + " url:" + url);
                // The pool is fetched twice; this check only chooses between the pool and a
                // dedicated thread.
                if (TTExecutors.getCPUThreadPool() != null) {
                    TTExecutors.getCPUThreadPool().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], void.class)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], void.class);
                                return;
                            }
                            // Reads the holder field again on the worker thread; offset 0 and a
                            // null last argument are passed. Because the call is asynchronous,
                            // addTask returns before the preloader has the task, so an immediate
                            // getTaskHandle may not find it yet.
                            PreloaderHolder.preloader.addTask(videoId, resolution, 0, url, null);
                        }
                    });
                } else {
                    // No shared CPU pool available, so run the task on its own thread.
                    new ThreadPlus(true) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], void.class)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], void.class);
                                return;
                            }
                            PreloaderHolder.preloader.addTask(videoId, resolution, 0, url, null);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Handles come from getTaskHandle; like the other handle operations, this is a no-op while the
     * preloader is invalid.
     */
    public void removeTask(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 65, new Class[]{Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 65, new Class[]{Long.TYPE}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.removeTask(handle);
        }
    }

    public void startTask(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 66, new Class[]{Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 66, new Class[]{Long.TYPE}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.startTask(handle);
        }
    }

    @Override
    public void stopTask(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 67, new Class[]{Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 67, new Class[]{Long.TYPE}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.stopTask(handle);
        }
    }

    @Override
    public long getTaskHandle(String videoId, int resolution) {
        if (PatchProxy.isSupport(new Object[]{videoId, new Integer(resolution)}, this, changeQuickRedirect, false, 68, new Class[]{String.class, Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{videoId, new Integer(resolution)}, this, changeQuickRedirect, false, 68, new Class[]{String.class, Integer.TYPE}, Long.TYPE)).longValue();
        } else if (!isPreloaderValid() || TextUtils.isEmpty(videoId) || resolution < 0) {
            return -1;
        } else {
            return PreloaderHolder.preloader.getTaskHandle(videoId, resolution);
        }
    }

    /**
     * Returns null while the preloader is invalid, so callers must check for null before using the
     * item.
     */
    public com.ss.ttvideoengine.d.a getPreloaderItem(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 69, new Class[]{Long.TYPE}, com.ss.ttvideoengine.d.a.class)) {
            return (com.ss.ttvideoengine.d.a) PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 69, new Class[]{Long.TYPE}, com.ss.ttvideoengine.d.a.class);
        } else if (isPreloaderValid()) {
            return PreloaderHolder.preloader.getPreloaderItem(handle);
        } else {
            return null;
        }
    }

    @Override
    public void retainFileCite(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 70, new Class[]{Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 70, new Class[]{Long.TYPE}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.retainFileCite(handle);
        }
    }

    @Override
    public void releaseFileCite(long handle) {
        if (PatchProxy.isSupport(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 71, new Class[]{Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(handle)}, this, changeQuickRedirect, false, 71, new Class[]{Long.TYPE}, void.class);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.releaseFileCite(handle);
        }
    }

    @Override
    public void clearCacheFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Void.TYPE);
        } else if (isPreloaderValid()) {
            PreloaderHolder.preloader.clearCacheFile();
        }
    }
}
