package com.bytedance.common.utility.concurrent;

/** Stand-in for the maker's named worker thread: runs the given runnable (or its own run) once. */
public class ThreadPlus extends Thread {
    public ThreadPlus(boolean daemon) {
        setDaemon(daemon);
    }

    public ThreadPlus(Runnable runnable, String name, boolean daemon) {
        super(runnable, name);
        setDaemon(daemon);
    }
}
