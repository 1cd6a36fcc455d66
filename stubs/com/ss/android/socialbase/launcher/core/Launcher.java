package com.ss.android.socialbase.launcher.core;

import android.content.Context;

/**
 * Stand-in for the launcher SDK's task runner: {@code get(ctx)} gives the app's launcher,
 * {@code requireAllPreLaunchTaskCompleted(key)} waits for the start-up tasks registered under that
 * key. No start-up task is registered through it here, so there is never anything to wait for.
 */
public class Launcher {
    private static final Launcher INSTANCE = new Launcher();

    public static Launcher get(Context context) {
        return INSTANCE;
    }

    public void requireAllPreLaunchTaskCompleted(int taskKey) {
    }
}
