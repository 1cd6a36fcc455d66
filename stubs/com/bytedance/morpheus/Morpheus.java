package com.bytedance.morpheus;

import com.bytedance.morpheus.a.a;
import com.bytedance.morpheus.a.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Morpheus plugin framework (not served by any registry; no plugins exist in this
 * build): keeps the state listeners; the plugin host side reports a plugin's state through
 * onStateChanged, which tells every listener.
 */
public class Morpheus {
    private static final List<b> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addStateListener(b listener) {
        LISTENERS.add(listener);
    }

    public static void onStateChanged(a state) {
        for (b listener : LISTENERS) {
            listener.a(state);
        }
    }
}
