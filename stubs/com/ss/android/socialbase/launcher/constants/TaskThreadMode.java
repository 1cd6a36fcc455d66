package com.ss.android.socialbase.launcher.constants;

/** Stand-in for the launcher SDK's thread modes: where and when a start-up task runs. */
public enum TaskThreadMode {
    /** On the main thread, at once, when the task is submitted. */
    MAIN_RIGHT_NOW
}
