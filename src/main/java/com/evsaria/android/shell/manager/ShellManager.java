package com.evsaria.android.shell.manager;

/**
 * Keeps how this run of the app started: whether the main process was created, and whether the
 * launch came in through a scheme link rather than the launcher.
 */
public class ShellManager {
    public static final ShellManager instance = new ShellManager();

    private boolean mainProcessCreated;
    private boolean schemeLaunch;

    public void onMainProcessCreate() {
        mainProcessCreated = true;
    }

    public void onSchemeLaunch() {
        schemeLaunch = true;
    }

}
