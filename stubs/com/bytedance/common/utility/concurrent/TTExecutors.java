package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the maker's shared executors: one CPU pool of daemon threads. */
public class TTExecutors {
    private static final ExecutorService CPU_POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), r -> {
                Thread thread = new Thread(r, "tt-cpu");
                thread.setDaemon(true);
                return thread;
            });

    public static ExecutorService getCPUThreadPool() {
        return CPU_POOL;
    }
}
