package com.evsaria.android.utils;

import java.util.HashMap;
import java.util.Map;

/** The parts of one feed cell, registered by type so the cell's other parts can find them. */
public class DependencyCenter {
    private final Map<Class<?>, Object> dependencies = new HashMap<>();

    public <T> void register(Class<T> type, T dependency) {
        dependencies.put(type, dependency);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) dependencies.get(type);
    }
}
