package com.ss.android.socialbase.launcher.a;

import android.app.Application;

/**
 * Stand-in for the launcher SDK's entry: {@code e.a(app)} gives the launcher of the application,
 * {@code a(debug)} sets its debug flag and {@code b()} marks the start-up as begun.
 */
public class e {
    private static e instance;
    private final Application application;
    private boolean debug;
    private boolean started;

    private e(Application application) {
        this.application = application;
    }

    public static synchronized e a(Application application) {
        if (instance == null || instance.application != application) {
            instance = new e(application);
        }
        return instance;
    }

    public e a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void b() {
        started = true;
    }
}
