package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;

/** Stand-in for the maker's reflection utility: reads a declared field of an object or its supers. */
public class Reflect {
    private final Object target;

    private Reflect(Object target) {
        this.target = target;
    }

    public static Reflect on(Object target) {
        return new Reflect(target);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchFieldException(name));
    }
}
