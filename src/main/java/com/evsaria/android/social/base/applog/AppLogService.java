package com.evsaria.android.social.base.applog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evsaria.android.social.base.applog.depend.IDeviceInfoAcquiredListener;
import com.ss.android.common.applog.AppLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's access to AppLog: page resume/pause for sessions, and the device and install ids,
 * with listeners told once both ids are known.
 */
public class AppLogService {
    private static final AppLogService INSTANCE = new AppLogService();
    private final CopyOnWriteArrayList<IDeviceInfoAcquiredListener> listeners = new CopyOnWriteArrayList<>();

    public static AppLogService get() {
        return INSTANCE;
    }

    /** Registers the device with AppLog and tells the waiting listeners. */
    public void init(Context context) {
        AppLog.init(context);
        if (hasDeviceInfo()) {
            for (IDeviceInfoAcquiredListener l : listeners) {
                listeners.remove(l);
                l.onAcquired();
            }
        }
    }

    private boolean hasDeviceInfo() {
        return !TextUtils.isEmpty(AppLog.getServerDeviceId()) && !TextUtils.isEmpty(AppLog.getInstallId());
    }

    public void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    public void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    /** Told at once when the ids are known, else once they are. */
    public void registerDidAcquiredListener(IDeviceInfoAcquiredListener listener) {
        if (hasDeviceInfo()) {
            listener.onAcquired();
        } else {
            listeners.add(listener);
        }
    }

    public String getDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public String getInstallId() {
        return AppLog.getInstallId();
    }

    public String getUUID() {
        return AppLog.getServerDeviceId();
    }

    public String getOpenUUID() {
        return AppLog.getServerDeviceId();
    }
}
