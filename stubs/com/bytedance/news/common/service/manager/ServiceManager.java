package com.bytedance.news.common.service.manager;

/** Stand-in: the news.common lookup, answered by the one registry in com.bytedance.ies.sm. */
public class ServiceManager {
    public static <T> T getService(Class<T> type) {
        return com.bytedance.ies.sm.ServiceManager.getService(type);
    }
}
