/*
 * Writes one info-level logcat line per call, joining event, scene, status, target path and error
 * message; a null info or error prints null.
 */
package com.evsaria.android.shell.log

import android.util.Log
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

/** Records how a download ended. */
object DownloadMonitor {
    fun sendMonitorLog(event: String, scene: String, info: DownloadInfo?, status: Int, error: BaseException?) {
        Log.i("DownloadMonitor", "$event/$scene status=$status path=${info?.targetFilePath} error=${error?.message}")
    }
}
