package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's placeholder provider: the drawable shown for a quality. */
public abstract class e_2 {
    public abstract int a(int quality);
}
