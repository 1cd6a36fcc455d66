package com.evsaria.android.utils

import java.util.Calendar

/** Calendar checks on millisecond times. */
object TimeUtil {
    /** true when [time] falls on the current local day. */
    @JvmStatic
    fun isToday(time: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
