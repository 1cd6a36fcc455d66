package com.ss.android.saveu;

/** Stand-in for the saveu patch SDK: holds the app's patch network. */
public class g {
    private static final g INSTANCE = new g();
    private volatile c network;

    public static g a() {
        return INSTANCE;
    }

    public void a(c network) {
        this.network = network;
    }

    public c b() {
        return network;
    }
}
