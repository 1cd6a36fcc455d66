package com.ss.android.socialbase.launcher.b;

/** Stand-in for the launcher SDK's task body. */
public interface d {
    void a();
}
