package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's no-skip condition. */
public interface w {
    boolean a();
}
