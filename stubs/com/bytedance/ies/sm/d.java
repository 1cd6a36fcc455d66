package com.bytedance.ies.sm;

/** Stand-in: the short lookup form of {@link ServiceManager#getService(Class)}. */
public class d {
    public static <T> T a(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
