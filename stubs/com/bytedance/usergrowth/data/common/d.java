// Stand-in for the maker's user-growth SDK module registry (com.bytedance.usergrowth.data.common.d):
// a(type, impl) registers a module, a(type) returns it.
package com.bytedance.usergrowth.data.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    private static final Map<Class<?>, Object> MODULES = new ConcurrentHashMap<>();

    public static <T> void a(Class<T> type, T impl) {
        MODULES.put(type, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type) {
        return (T) MODULES.get(type);
    }
}
