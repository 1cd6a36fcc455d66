package com.ss.android.socialbase.mediamanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's media manager: loads the device's videos from the media store (newest
 * first) off the main thread, keeps the loaded list and the current selection, and tells its
 * listeners on the main thread: {@link b} when a load ends, {@link a} when the media list changes
 * (after a load too), {@link c_2} when the selection changes.
 */
public class c {
    /** Told that the media list changed. */
    public interface a {
        void a(int media);
    }

    /** Told that a load ended, with the loaded list. */
    public interface b {
        void a(boolean needClear, List<MediaModel> mediaList);
    }

    /** Told that the selection changed. */
    public interface c_2 {
        void a();
    }

    private static final c INSTANCE = new c();
    private static Context context;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MediaModel> medias = new CopyOnWriteArrayList<>();
    private final List<MediaModel> selection = new CopyOnWriteArrayList<>();
    private final List<a> mediaListeners = new CopyOnWriteArrayList<>();
    private final List<b> loadListeners = new CopyOnWriteArrayList<>();
    private final List<c_2> selectionListeners = new CopyOnWriteArrayList<>();

    public static c a() {
        return INSTANCE;
    }

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public void a(a listener) {
        mediaListeners.add(listener);
    }

    public void a(b listener) {
        loadListeners.add(listener);
    }

    public void a(c_2 listener) {
        selectionListeners.add(listener);
    }

    public void b(a listener) {
        mediaListeners.remove(listener);
    }

    public void b(b listener) {
        loadListeners.remove(listener);
    }

    public void b(c_2 listener) {
        selectionListeners.remove(listener);
    }

    /** Loads the videos of the media store; the load listeners hear the list. */
    public void a(int pageSize, boolean needClear) {
        final Context ctx = context;
        new Thread(() -> {
            List<MediaModel> loaded = ctx == null ? new ArrayList<>() : queryVideos(ctx);
            main.post(() -> {
                medias.clear();
                medias.addAll(loaded);
                for (b listener : loadListeners) {
                    listener.a(needClear, new ArrayList<>(medias));
                }
                for (a listener : mediaListeners) {
                    listener.a(1);
                }
            });
        }, "media-load").start();
    }

    /** The loaded media. */
    public List<MediaModel> a(int type) {
        return new ArrayList<>(medias);
    }

    /** Puts a media (an imported recording) into the list at the position. */
    public void a(int position, int type, MediaModel media) {
        medias.add(Math.min(Math.max(position, 0), medias.size()), media);
        for (a listener : mediaListeners) {
            listener.a(type);
        }
    }

    /** Adds a media to the selection. */
    public void b(MediaModel media) {
        selection.add(media);
        for (c_2 listener : selectionListeners) {
            listener.a();
        }
    }

    /** Drops the loaded list. */
    public void b() {
        medias.clear();
    }

    /** Clears the selection. */
    public void e() {
        selection.clear();
    }

    /** The selection. */
    public List<MediaModel> f() {
        return new ArrayList<>(selection);
    }

    private static List<MediaModel> queryVideos(Context ctx) {
        List<MediaModel> result = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE};
        try (Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaModel media = new MediaModel(cursor.getLong(0));
                media.setType(1);
                media.setFilePath(cursor.getString(1));
                media.setDate(cursor.getLong(2));
                media.setDuration(cursor.getLong(3));
                media.setWidth(cursor.getInt(4));
                media.setHeight(cursor.getInt(5));
                media.setFileSize(cursor.getLong(6));
                media.setMimeType(cursor.getString(7));
                result.add(media);
            }
        } catch (SecurityException e) {
            // no storage permission: nothing to load
        }
        return result;
    }
}
