package com.ss.android.ad.splash;

/**
 * Stand-in for the splash-ad SDK's activity bridge: counts app enters, exits and splash ends, and
 * tells the manager (which asks for its splash list when the app goes to the back).
 */
public class s {
    private final u manager;
    public int enters;
    public int exits;
    public int dismisses;

    s(u manager) {
        this.manager = manager;
    }

    public void a() {
        enters++;
        manager.onEnter();
    }

    public void b() {
        exits++;
        manager.onLeave();
    }

    public void c() {
        dismisses++;
    }
}
