package com.evsaria.android.shell;

import com.bytedance.ies.sm.ServiceManager;

/** The shell's service lookup; it answers from the app's one service registry. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
