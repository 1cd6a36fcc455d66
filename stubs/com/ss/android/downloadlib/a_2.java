package com.ss.android.downloadlib;

import com.ss.android.download.api.a.a.b;
import com.ss.android.download.api.a.a.c;
import com.ss.android.download.api.c.a;
import com.ss.android.download.api.c.f;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the maker's ad download controller: keeps the bound models and listeners and
 * reports a started download as started and a second action on it as paused, then started again.
 * It downloads nothing.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final CopyOnWriteArrayList<a> statusListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<Integer, f>> bound = new LinkedHashMap<>();
    private final Map<String, c> models = new LinkedHashMap<>();
    private final Map<String, Boolean> running = new LinkedHashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(a listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void b(a listener) {
        statusListeners.remove(listener);
    }

    public synchronized void a(int key, f listener, c model) {
        models.put(model.downloadUrl, model);
        Map<Integer, f> listeners = bound.get(model.downloadUrl);
        if (listeners == null) {
            listeners = new LinkedHashMap<>();
            bound.put(model.downloadUrl, listeners);
        }
        listeners.put(key, listener);
    }

    public synchronized void a(String url, int key) {
        Map<Integer, f> listeners = bound.get(url);
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    /** The download of url is clicked: starts it, or pauses a running one. */
    public void a(String url, long id, int actionType, b eventConfig) {
        if (Boolean.TRUE.equals(running.get(url))) {
            b(url);
            return;
        }
        running.put(url, true);
        c model = models.get(url);
        for (a listener : statusListeners) {
            listener.a(model, null);
        }
    }

    /** Pauses a running download of url, or resumes a paused one. */
    public void b(String url) {
        if (Boolean.TRUE.equals(running.get(url))) {
            running.put(url, false);
            for (a listener : statusListeners) {
                listener.b(new com.ss.android.download.api.model.e(), 0);
            }
        } else if (running.containsKey(url)) {
            running.put(url, true);
            for (a listener : statusListeners) {
                listener.a(models.get(url), null);
            }
        }
    }
}
