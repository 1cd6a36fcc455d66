package com.evsaria.android.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs the app's background tasks on a shared pool. An owner of work (a presenter) takes a key and
 * cancels it when it goes away; cancelling drops the tasks held under that key.
 */
class CancelableTaskManager private constructor() {
    class TaskKey internal constructor(val id: Long)

    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val nextKey = AtomicLong()
    private val tasks = HashMap<Long, MutableList<Future<*>>>()

    companion object {
        private val instance = CancelableTaskManager()

        @JvmStatic
        fun inst(): CancelableTaskManager = instance
    }

    fun generateKey(): TaskKey = TaskKey(nextKey.incrementAndGet())

    fun commit(runnable: Runnable): Future<*> = executor.submit(runnable)

    fun cancel(mayInterruptIfRunning: Boolean, key: TaskKey?) {
        val futures = synchronized(tasks) { tasks.remove(key?.id) } ?: return
        for (f in futures) {
            f.cancel(mayInterruptIfRunning)
        }
    }
}
