package com.evsaria.android.utils

import java.util.PriorityQueue

object ActivityHelper2 {
    /**
     * Shows queued dialogs one at a time, the highest priority first: a step runs when none is
     * showing; proceed() (or runPendingTasks() once a dialog closes) runs the next.
     */
    object DelayedTaskScheduler : DialogChain {
        private class Entry(val priority: Int, val order: Long, val step: DialogChainStep)

        private var counter = 0L
        private var running = false
        private val pending = PriorityQueue<Entry>(compareBy<Entry>({ -it.priority }, { it.order }))

        @JvmStatic
        fun enqueue(priority: Int, step: DialogChainStep) {
            synchronized(this) {
                pending.add(Entry(priority, counter++, step))
                if (running) return
                running = true
            }
            proceed()
        }

        override fun proceed() {
            val next = synchronized(this) {
                val entry = pending.poll()
                running = entry != null
                entry
            } ?: return
            next.step.handle(this)
        }

        @JvmStatic
        fun runPendingTasks() {
            proceed()
        }
    }

    /** Queues a dialog step with the given priority (higher first) on the app's dialog chain. */
    @JvmStatic
    fun registerDialog(priority: Int, step: DialogChainStep) {
        DelayedTaskScheduler.enqueue(priority, step)
    }
}
