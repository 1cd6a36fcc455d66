package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the maker's shared executors: a CPU pool and a normal (I/O) pool of daemon threads. */
public class TTExecutors {
    private static final ExecutorService CPU_POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), r -> {
                Thread thread = new Thread(r, "tt-cpu");
                thread.setDaemon(true);
                return thread;
            });

    private static final ExecutorService NORMAL_POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "tt-normal");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getNormalExecutor() {
        return NORMAL_POOL;
    }

    public static ExecutorService getCPUThreadPool() {
        return CPU_POOL;
    }
}
