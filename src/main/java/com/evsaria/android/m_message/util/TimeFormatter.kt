package com.evsaria.android.m_message.util

import android.content.Context
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.data.MessageItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates of message rows, and whether a row's item still exists. */
object TimeFormatter {
    object MessageItemHelper {
        /**
         * A message time (seconds): "刚刚" under a minute, minutes and hours within a day, "昨天",
         * then "MM-dd" this year and "yyyy-MM-dd" before.
         */
        @JvmStatic
        fun formatTime(context: Context, timestamp: Long): String {
            val millis = timestamp * 1000
            val diff = System.currentTimeMillis() - millis
            val res = context.resources
            return when {
                diff < 60_000L -> res.getString(R.string.message_time_just_now)
                diff < 3_600_000L -> res.getString(R.string.message_time_minutes, (diff / 60_000L).toInt())
                diff < 86_400_000L -> res.getString(R.string.message_time_hours, (diff / 3_600_000L).toInt())
                diff < 172_800_000L -> res.getString(R.string.message_time_yesterday)
                sameYear(millis) -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(millis))
                else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
            }
        }

        /** An item that is missing or not in status 0 has been deleted. */
        @JvmStatic
        fun isItemDeleted(item: MessageItem?): Boolean = item == null || item.status != 0

        private fun sameYear(millis: Long): Boolean {
            val then = Calendar.getInstance().apply { timeInMillis = millis }
            return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        }
    }
}
