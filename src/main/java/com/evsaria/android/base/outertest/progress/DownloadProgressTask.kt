/*
 * Shows a horizontal progress dialog for a download on the app's top activity and keeps it in step
 * with the downloader. Each public method only posts work to the main looper, so calls from any
 * thread run in the order they were made: prepare, then start, then finish or fail. All dialog
 * state is touched only on the main thread.
 */
package com.evsaria.android.base.outertest.progress

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evsaria.android.base.outertest.download.OuterTestDownloader
import com.evsaria.android.utils.ActivityStackManager

/**
 * The beta download's progress dialog on the top activity: prepare/start show it and follow the
 * downloader's percent; finish/fail close it. Called from the download thread.
 */
class DownloadProgressTask(private val context: Context, private val versionName: String,
                           private val downloader: OuterTestDownloader) {
    private val main = Handler(Looper.getMainLooper())
    private var dialog: ProgressDialog? = null
    /**
     * Copies downloader.progress into the bar every 500 ms while a dialog exists; with max set to
     * 100, a progress of 42 fills 42% of the bar.
     */
    private val tick = object : Runnable {
        override fun run() {
            val d = dialog ?: return
            d.progress = downloader.progress
            main.postDelayed(this, 500)
        }
    }

    fun prepare() {
        main.post {
            // With no valid top activity no dialog is made, so start shows nothing and the tick
            // stops on its first run.
            val activity = ActivityStackManager.getValidTopActivity() ?: return@post
            dialog = ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setTitle(versionName)
                max = 100
                setCancelable(false)
            }
        }
    }

    fun start() {
        main.post {
            dialog?.show()
            tick.run()
        }
    }

    fun finish() = close()

    fun fail() = close()

    private fun close() {
        main.post {
            // The pending tick is removed before the dialog is nulled, so it cannot run once more
            // and reschedule itself.
            main.removeCallbacks(tick)
            dialog?.dismiss()
            dialog = null
        }
    }
}
