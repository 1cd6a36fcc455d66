package com.bytedance.morpheus.b;

/** Stand-in for the Morpheus plugin framework's update check; this build ships no plugins, so there is nothing to update. */
public class b_2 {
    public static void a() {
    }
}
