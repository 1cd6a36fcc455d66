package com.bytedance.morpheus.a;

/** Stand-in for the Morpheus plugin framework: a plugin state listener. */
public abstract class b {
    public abstract void a(a state);
}
