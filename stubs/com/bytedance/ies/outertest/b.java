package com.bytedance.ies.outertest;

/** Stand-in for the beta-test SDK (not served by any registry): the answer of a version check. */
public abstract class b {
    /** The check failed or found no newer beta. */
    public abstract void a(Throwable e);

    /** A newer beta was found; its update dialog is being shown. */
    public abstract void a();
}
