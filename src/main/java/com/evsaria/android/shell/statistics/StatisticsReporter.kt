package com.evsaria.android.shell.statistics

import android.util.Log

/** Reports a statistic: its name, a status code and extra values. */
object StatisticsReporter {
    @JvmStatic
    fun report(name: String, status: Int, extra: Map<String, Any>?) {
        Log.i("StatisticsReporter", "$name status=$status extra=$extra")
    }
}
