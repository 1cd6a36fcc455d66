/*
 * Keeps a count and a summed duration per URL path; the average time for a path is totalDuration /
 * count.
 */
package com.evsaria.android.utils

import com.ss.android.socialbase.basenetwork.HttpRequest
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/** Per-path request statistics of the app: count and total time of the answered requests. */
object NetworkStatsRecorder {
    class Stats {
        @Volatile var count = 0
        @Volatile var totalDuration = 0L
    }

    private val stats = ConcurrentHashMap<String, Stats>()

    @JvmStatic
    fun record(request: HttpRequest, duration: Long) {
        // Query strings drop out, so requests that differ only in parameters share an entry; a URL
        // that cannot be parsed is keyed as given.
        val path = try { URL(request.url).path } catch (e: Exception) { request.url }
        val s = stats.getOrPut(path) { Stats() }
        synchronized(s) {
            // The lock keeps count and total in step when the same path is recorded from two
            // threads.
            s.count++
            s.totalDuration += duration
        }
    }

    @JvmStatic
    fun get(path: String): Stats? = stats[path]
}
