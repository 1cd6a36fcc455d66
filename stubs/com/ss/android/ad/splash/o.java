package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's image-loaded callback: a() shown, b() failed. */
public interface o {
    void a();

    void b();
}
