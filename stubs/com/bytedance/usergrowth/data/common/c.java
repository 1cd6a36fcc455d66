// Stand-in for the maker's user-growth SDK service registry (com.bytedance.usergrowth.data.common.c):
// b(type, impl) registers what the host provides (logger, HTTP, executor); a(type) finds it.
package com.bytedance.usergrowth.data.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void b(Class<T> type, T impl) {
        SERVICES.put(type, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
