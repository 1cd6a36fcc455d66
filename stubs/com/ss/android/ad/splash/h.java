package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's download extras. */
public class h {
}
