package com.bytedance.ies.sm;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's service manager: the one service registry of the app. Modules and
 * services register here; {@link com.bytedance.ies.sm.d}, the news.common ServiceManager and the app's
 * ServiceLocator all answer from it. A lookup by a type finds the service registered under that
 * type, else one registered under a type that extends or implements it.
 */
public class ServiceManager {
    private static final Map<Class<?>, ICreator<?>> CREATORS = new LinkedHashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new LinkedHashMap<>();

    public static synchronized void registerModule(IModule module) {
        for (ICreator<?> creator : module.getServiceCreators()) {
            if (!CREATORS.containsKey(creator.getServiceClass()) && !SERVICES.containsKey(creator.getServiceClass())) {
                CREATORS.put(creator.getServiceClass(), creator);
            }
        }
    }

    /** Forgets every module and service (a test's fresh start). */
    public static synchronized void reset() {
        CREATORS.clear();
        SERVICES.clear();
    }

    public static synchronized <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Class<?> key = findKey(type);
        if (key == null) {
            return null;
        }
        Object service = SERVICES.get(key);
        if (service == null) {
            service = CREATORS.remove(key).create();
            if (service != null) {
                SERVICES.put(key, service);
            }
        }
        return (T) service;
    }

    private static Class<?> findKey(Class<?> type) {
        if (SERVICES.containsKey(type) || CREATORS.containsKey(type)) {
            return type;
        }
        for (Class<?> key : SERVICES.keySet()) {
            if (type.isAssignableFrom(key) || type.isInstance(SERVICES.get(key))) {
                return key;
            }
        }
        for (Class<?> key : CREATORS.keySet()) {
            if (type.isAssignableFrom(key)) {
                return key;
            }
        }
        return null;
    }
}
