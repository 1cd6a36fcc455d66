package com.evsaria.android.business_utils.monitor

import android.util.Log
import org.json.JSONObject

/** The app's monitoring events (status rates and common logs), written to the log as "Monitor". */
object MonitorHelper {
    private const val TAG = "Monitor"

    private fun record(line: String) {
        Log.i(TAG, line)
    }

    @JvmStatic
    fun monitorStatusRate(serviceName: String, status: Int, extra: JSONObject?) {
        record("$serviceName status=$status ${extra ?: ""}")
    }

    @JvmStatic
    fun monitorStatusRateExtra(serviceName: String, status: Int, extra: Map<String, String>?) {
        monitorStatusRate(serviceName, status, extra?.let { JSONObject(it) })
    }

    @JvmStatic
    fun monitorCommonLog(logType: String, log: JSONObject?) {
        record("$logType ${log ?: ""}")
    }
}
