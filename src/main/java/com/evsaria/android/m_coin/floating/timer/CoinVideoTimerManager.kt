/*
 * Turns player state codes from the coin channel into timer events for registered TimerListener
 * objects. onPlayStateChanged takes the current schema URL as the video id and passes both to
 * onPlayerStateChanged, which cancels any pending max-time check and then posts the matching
 * start, completion or stop handler through AppUtils. Starting a video that has not been completed
 * also schedules maxTimeRunnable, which stops the timer once the configured limit passes.
 * Completed ids are remembered, so a replay resumes the timer instead of starting it again.
 */
package com.evsaria.android.m_coin.floating.timer

import com.evsaria.android.i_coin.channel.PlayStateListener
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.log.Logger

object CoinVideoTimerManager : PlayStateListener {

    private var currentVid: String? = null
    private var currentPlayerState: Int = 0
    /**
     * Read once on first use and converted from seconds to milliseconds, so a stored 30 gives
     * 30000.
     */
    private val VIDEO_TASK_MAX_TIME: Long by lazy {
        FestivalPrefs.getVideoTaskMaxTime() * 1000L
    }
    /**
     * Ids that reached state 5, each added only once.
     */
    private val completedVids = mutableListOf<String>()
    /**
     * Completed ids whose replay has already sent onTimerResume, so the resume goes out only once
     * for each id.
     */
    private var completionNotifiedVids = mutableListOf<String>()
    private val listeners = mutableListOf<TimerListener>()

    private const val TAG = "CoinVideoTimerManager"

    // Stops the timer once the max video time has elapsed while the float task is still running
    private val maxTimeRunnable = Runnable {
        Logger.i(TAG, "videoMaxTimeRunnable: currentVid=$currentVid, currentPlayState=$currentPlayerState, floatTaskStatus=${FloatTaskManager.status}")
        if (FloatTaskManager.status == FloatTaskStatus.START_TASK_RUNNING) {
            onVideoStop()
        }
    }

    /**
     * Until this runs, no channel events arrive, and only direct calls to onPlayerStateChanged
     * drive the timer.
     */
    fun registerCoinListener() {
        CoinService.coinDepend?.addChannelListener(this)
    }

    override fun onPlayStateChanged(playerState: Int) {
        val vid = CoinService.coinDepend?.getSchemaUrl()
        onPlayerStateChanged(playerState, vid)
    }

    fun onPlayerStateChanged(playerState: Int, vid: String?) {
        Logger.i(TAG, "onPlayerStateChanged: vid=$vid, playerState=$playerState")
        // Stored so that maxTimeRunnable and onVideoStop can log them.
        currentVid = vid
        currentPlayerState = playerState
        // Cancelling first lets every new state reset the max-time window, so a pause followed by
        // state 3 schedules a fresh full delay.
        AppUtils.removeCallbacks(maxTimeRunnable)

        // 3 starts the timer, 5 marks the video completed, -1/0/4 stop the timer
        when (playerState) {
            3 -> {
                if (vid != null) {
                    AppUtils.post {
                        onVideoStart(vid)
                    }
                }
            }
            5 -> {
                if (vid != null) {
                    AppUtils.post {
                        onVideoCompleted(vid)
                    }
                }
            }
            -1, 0, 4 -> {
                AppUtils.post {
                    onVideoStop()
                }
            }
        }
    }

    private fun onVideoStart(vid: String) {
        Logger.i(TAG, "onVideoStart: vid=$vid")
        if (completedVids.contains(vid)) {
            // A replay of a completed video sends a resume instead of a new start and schedules no
            // max-time stop. With no listeners registered, nothing is recorded, so a later replay
            // tries again.
            if (!completionNotifiedVids.contains(vid)) {
                listeners.forEach { listener ->
                    listener.onTimerResume()
                    completionNotifiedVids.add(vid)
                }
            }
        } else {
            // Scheduled before listeners are told, so the timer stops after VIDEO_TASK_MAX_TIME if
            // no other state arrives first and the float task is still running.
            AppUtils.postDelayed(maxTimeRunnable, VIDEO_TASK_MAX_TIME)
            listeners.forEach { listener ->
                listener.onTimerStart()
            }
        }
    }

    private fun onVideoStop() {
        Logger.i(TAG, "onVideoStop: vid=$currentVid")
        listeners.forEach { listener ->
            listener.onTimerStop()
        }
    }

    private fun onVideoCompleted(vid: String) {
        Logger.i(TAG, "onVideoCompleted: vid=$vid")
        if (!completedVids.contains(vid)) {
            completedVids.add(vid)
        }
        // Completion also ends the current timer run.
        onVideoStop()
    }

    fun addListener(listener: TimerListener) {
        // Duplicates are ignored, so each listener hears every event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
