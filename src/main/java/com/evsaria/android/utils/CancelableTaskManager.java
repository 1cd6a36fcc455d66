/*
 * Runs tasks on a cached pool of daemon threads behind one shared instance. Tasks committed with a
 * key are wrapped in a FutureTask and kept in a map under that key until they finish or are
 * cancelled, so cancel can stop them. Tasks without a key run unrecorded.
 */
package com.evsaria.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs background work on a pool; work committed under a key can be cancelled by that key. */
public class CancelableTaskManager {
    private static final CancelableTaskManager INSTANCE = new CancelableTaskManager();
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cancelable-task-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private final Map<TaskKey, Future<?>> running = new ConcurrentHashMap<>();

    /**
     * Keys match by identity, since the class has no equals, so each generated key is distinct.
     */
    public static final class TaskKey {
    }

    public static CancelableTaskManager inst() {
        return INSTANCE;
    }

    public TaskKey generateKey() {
        return new TaskKey();
    }

    public void commit(Runnable runnable) {
        executor.execute(runnable);
    }

    public void commit(TaskKey key, Runnable runnable) {
        FutureTask<Void> future = new FutureTask<Void>(runnable, null) {
            @Override
            protected void done() {
                if (key != null) {
                    // Removes the entry only if the key still maps to this task, so a later task
                    // committed under the same key stays cancelable.
                    running.remove(key, this);
                }
            }
        };
        if (key != null) {
            // Recorded before execution, so a task that ends at once cannot leave a stale entry
            // behind its done().
            running.put(key, future);
        }
        executor.execute(future);
    }

    public void cancel(boolean mayInterrupt, TaskKey key) {
        // A null key, or one whose task has already ended, does nothing.
        Future<?> future = key == null ? null : running.remove(key);
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }
}
