package com.ss.android.common.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's AppLog SDK (event log and device registration, served by no registry).
 * Device registration is replaced by ids made once on this device and kept in preferences; a
 * session starts on the first resume and on a resume more than 30 s after the last pause, and the
 * session hooks are told of it.
 */
public class AppLog {
    /** Session hook. */
    public interface i {
        void a(long lastSessionTime, String eventType, JSONObject extra);

        void a(long lastSessionTime);

        void b(long lastSessionTime, String eventType, JSONObject extra);
    }

    /** Told once AppLog's config (the device registration) is ready: a(); a(flag) on a remote update. */
    public interface e {
        void a();

        void a(boolean flag);
    }

    private static final CopyOnWriteArrayList<e> CONFIG_LISTENERS = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<i> SESSION_HOOKS = new CopyOnWriteArrayList<>();
    private static volatile String deviceId;
    private static volatile String installId;
    private static long lastPauseTime;
    private static long sessionStart;

    public static synchronized void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id", null);
        installId = sp.getString("install_id", null);
        if (deviceId == null || installId == null) {
            deviceId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            installId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            sp.edit().putString("device_id", deviceId).putString("install_id", installId).apply();
        }
        for (e listener : CONFIG_LISTENERS) {
            listener.a();
        }
    }

    public static void addConfigUpdateListener(e listener) {
        if (listener != null && !CONFIG_LISTENERS.contains(listener)) {
            CONFIG_LISTENERS.add(listener);
        }
    }

    public static String getServerDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void addSessionHook(i hook) {
        if (hook != null && !SESSION_HOOKS.contains(hook)) {
            SESSION_HOOKS.add(hook);
        }
    }

    public static synchronized void onResume(Activity activity) {
        long now = System.currentTimeMillis();
        if (sessionStart == 0 || now - lastPauseTime > 30_000L) {
            long last = sessionStart;
            sessionStart = now;
            for (i hook : SESSION_HOOKS) {
                hook.a(last);
            }
        }
    }

    public static synchronized void onPause(Activity activity) {
        lastPauseTime = System.currentTimeMillis();
    }
}
