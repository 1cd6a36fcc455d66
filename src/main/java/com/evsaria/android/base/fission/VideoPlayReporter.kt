/*
 * Times how long each video item plays and posts the item id, video duration and played duration
 * to a server endpoint as a cancelable background task. The reporter listens to the video service
 * only after a check-in result carries the enable flag as true, and any other result detaches it,
 * so registerCheckInListener must run first. The single shared counter and the last started item's
 * values carry over from one start event to the next.
 */
package com.evsaria.android.base.fission

import com.bytedance.news.common.service.manager.ServiceManager
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.i_video.IVideoService
import com.evsaria.android.i_video.VideoItemPlayStateChangeListener
import com.evsaria.android.utils.AppCheckHelper
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.applog.DurationCounter
import org.json.JSONObject

object VideoPlayReporter : VideoItemPlayStateChangeListener {

    /**
     * Key looked up in the check-in response data; only a boolean true value turns reporting on.
     */
    private var reportEnableKey = "enable_fisson_video_report"
    private val reportUrl = "${NetworkConstants.API_HOST_WITH_HTTPS}bds/city_fission/video_play/"
    private val videoService: IVideoService? by lazy {
        ServiceManager.getService(IVideoService::class.java)
    }

    private val durationCounter = DurationCounter()

    /**
     * Set by onPlayStart so that a newer start arriving before any end can still report the
     * earlier item.
     */
    private var itemId: Long = 0
    private var videoDuration: Long = 0

    fun registerCheckInListener() {
        AppCheckHelper.registerGlobalCheckInListener(CheckInListener())
    }

    override fun onPlayStart(itemId: Long, videoDuration: Long) {
        // A still running count belongs to the previous item, so report it first.
        if (durationCounter.isCountingDuration()) {
            commitPlayReport(this.itemId, this.videoDuration, durationCounter.stopCount())
        }
        this.itemId = itemId
        this.videoDuration = videoDuration
        durationCounter.startCount()
    }

    override fun onPlayEnd(itemId: Long, videoDuration: Long) {
        // Only a running count is reported, so an end without a start, or a second end, sends
        // nothing.
        if (durationCounter.isCountingDuration()) {
            commitPlayReport(itemId, videoDuration, durationCounter.stopCount())
        }
    }

    private fun commitPlayReport(itemId: Long, videoDuration: Long, playDuration: Long) {
        CancelableTaskManager.inst().commit(
            PlayReportTask(
                itemId,
                videoDuration,
                playDuration
            )
        )
    }

    class PlayReportTask(
        private val itemId: Long,
        private val videoDuration: Long,
        private val playDuration: Long
    ) : Runnable {

        override fun run() {
            // Every value is sent as a decimal string; item 42 with length 15000 becomes "42" and
            // "15000".
            val params = hashMapOf<String, String>().apply {
                put("item_id", "$itemId")
                put("video_duration", "$videoDuration")
                put("play_duration", "$playDuration")
            }

            NetworkSender.doPostWithOutParser(reportUrl, null, params)
        }
    }

    class CheckInListener : AppCheckHelper.GlobalCheckInListener {
        override fun onCheckInResult(scene: Int, result: ModelResult<JSONObject>?) {
            // A null result, a failed result, missing data, or a flag that is absent or not true
            // all detach the reporter.
            if (result != null
                && result.isSuccess
                && result.data != null
                && result.data?.optBoolean(reportEnableKey) == true
            ) {
                // The singleton itself is registered, so all items share one counter and one
                // stored item.
                videoService?.setVideoItemPlayStateChangeListener(VideoPlayReporter)
            } else {
                videoService?.setVideoItemPlayStateChangeListener(null)
            }
        }
    }
}
