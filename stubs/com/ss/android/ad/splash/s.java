package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's activity bridge: counts app enters, exits and splash ends. */
public class s {
    public int enters;
    public int exits;
    public int dismisses;

    public void a() {
        enters++;
    }

    public void b() {
        exits++;
    }

    public void c() {
        dismisses++;
    }
}
