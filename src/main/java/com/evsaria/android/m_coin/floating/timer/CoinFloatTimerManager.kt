/*
 * A singleton drives a 50 ms tick timer that runs only while a video is playing or comments are
 * being read and CoinFloatStrategy.canStartTimer() allows it, and it turns the ticks into progress
 * for the registered PlayerEventCallback listeners. Video and comment callbacks set two flags, and
 * updateTimerStatus then starts or stops the Timer. Each tick is handed to AppUtils.post, which
 * increments tickCount and calls notifyProgress. Two seconds before the task duration is reached,
 * an award request is committed, and its response is kept only if its key still matches
 * awardTaskKey. At full duration, listeners receive the result and the cycle state resets;
 * register must run first to hook up the event sources.
 */
package com.evsaria.android.m_coin.floating.timer

import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.m_coin.floating.strategy.CoinFloatStrategy
import com.evsaria.android.m_coin.floating.model.DoneReadResponse
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus
import com.evsaria.android.m_coin.floating.task.TaskStatusListener
import com.evsaria.android.m_coin.floating.view.CoinFloatViewManager
import com.evsaria.android.m_coin.util.ActivityHostHolder
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil
import com.evsaria.android.utils.log.Logger
import com.ss.android.socialbase.basenetwork.HttpService
import java.util.Timer
import java.util.TimerTask

object CoinFloatTimerManager: TaskStatusListener, TimerStateCallback, TimerListener {

    private const val TAG = "CoinFloatTimerManager"

    /**
     * Built once when the object initializes, so a later change to ActivityHostHolder.activityHost
     * does not reach this URL.
     */
    private val doneReadUrl = "${ActivityHostHolder.activityHost}bds/coins/task/done/read/"

    private var repeatTipsTime: Int = 0

    /**
     * Being a HashSet, adding the same listener twice registers it only once.
     */
    private val listeners = HashSet<PlayerEventCallback>()

    // 单次任务时长（毫秒）
    private val ONCE_TASK_DURATION by lazy {
        // The preference is in seconds and is read on first use only; for example, 30 becomes
        // 30000 ms.
        FestivalPrefs.getCompleteTaskDuration() * 1000
    }

    private var doneReadResponse: DoneReadResponse? = null

    private var videoPlaying: Boolean = false
    private var commentReading: Boolean = false

    private var timerRunning: Boolean = false

    private var tickCount: Int = 0
    /**
     * Non-null means an award request was already issued this cycle, which blocks a second request
     * and identifies the response to keep.
     */
    private var awardTaskKey: CancelableTaskManager.TaskKey? = null


    /**
     * Replaced on every start because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private var timer = Timer()

    fun addTaskTimerListener(taskTimerListener: PlayerEventCallback) {
        this.listeners.add(taskTimerListener)
    }

    fun register() {
        repeatTipsTime = SharedPreferencesUtil.getInt(
            "festival_sp", "show_repeat_tips_time", 0
        )
        CoinVideoTimerManager.addListener(this)
        CommentTimerManager.addListener(this)
        FloatTaskManager.addTaskStatusListener(this)
    }

    /**
     * reset only matters when the timer actually starts; otherwise tickCount is kept, so progress
     * resumes where it paused.
     */
    fun updateTimerStatus(reset: Boolean = false) {
        if ((videoPlaying || commentReading) && CoinFloatStrategy.canStartTimer()) {
            if (!timerRunning) {
                startTimer(reset)
            }
            Logger.i(TAG, "updateTimerStatus: start reset=$reset")
        } else {
            if (timerRunning) {
                stopTimer()
            }
            Logger.i(TAG, "updateTimerStatus: stop")
        }
    }

    override fun onTaskStatusChanged(preStatus: FloatTaskStatus, currentStatus: FloatTaskStatus) {
        if (preStatus != currentStatus) {
            Logger.i(TAG, "onFloatTaskStatusChanged: preStatus=$preStatus, currentStatus=$currentStatus")
            updateTimerStatus()
        }
    }

    override fun onTimerStart() {
        Logger.i(TAG, "onVideoStart")
        videoPlaying = true
        updateTimerStatus()
    }

    override fun onTimerStop() {
        Logger.i(TAG, "onVideoStop")
        videoPlaying = false
        updateTimerStatus()
    }

    override fun onTimerResume() {
        Logger.d(TAG, "onVideoRepeat")
        // Repeat tips are only considered while counting is stopped.
        if (timerRunning) {
            return
        }

        if (repeatTipsTime >= FestivalPrefs.getTaskVideoReplayToastCount()) {
            // 已经显示超过上限，不再显示
            return
        }

        if (FloatTaskManager.status != FloatTaskStatus.START_TASK_RUNNING) {
            // 当前不是开始播放状态，不显示
            return
        }

        // The persisted count grows only when the view reports that a tip was needed.
        if (CoinFloatViewManager.needsRepeatPlayTips()) {
            repeatTipsTime++
            SharedPreferencesUtil.putInt(
                "festival_sp",
                "show_repeat_tips_time",
                repeatTipsTime
            )
        }
    }

    override fun onTimerPause() {
        Logger.i(TAG, "onCommentReadingStart")
        commentReading = true
        updateTimerStatus()
    }

    override fun onTimerResume2() {
        Logger.i(TAG, "onCommentReadingStop")
        commentReading = false
        updateTimerStatus()
    }

    private fun startTimer(reset: Boolean) {
        Logger.i(TAG, "start: reset=$reset")
        if (reset) {
            tickCount = 0
        }
        // Cancelling the previous Timer first prevents two timers from ticking into the same
        // tickCount.
        timer.cancel()
        timer = Timer()
        // No delay and a 50 ms period; the 50 must match the multiplier used in notifyProgress.
        timer.schedule(createTimerTask(), 0, 50)
        timerRunning = true
        AppUtils.post {
            notifyProgress()
        }
    }

    private fun stopTimer() {
        Logger.i(TAG, "stop")
        timer.cancel()
        timerRunning = false
        AppUtils.post {
            notifyProgress()
        }
    }

    private fun createTimerTask(): TimerTask {
        return TickTask()
    }

    private fun notifyProgress() {
        // Example: with 30000 ms, tickCount 300 gives 300 × 50 / 30000 = 0.5.
        val progress = tickCount * 50f / ONCE_TASK_DURATION
        if (progress >= 1) {
            // 到了任务时长，结束计时器
            onTimerFinished()
            return
        }
        // With 30000 ms, this fires at tick 560 (28000 ms), and that tick sends no progress to
        // listeners.
        if (awardTaskKey == null && tickCount * 50 >= ONCE_TASK_DURATION - 2000) {
            // 提前两秒调用
            fetchAwardFromNetwork()
            return
        }
        for (listener in listeners) {
            listener.onProgress(progress)
        }
    }

    private fun onTimerFinished() {
        timer.cancel()
        timerRunning = false
        tickCount = 0
        for (listener in listeners) {
            listener.onProgress(1f)
        }

        // If the response has not arrived yet, these fall back to false and 0, which leads to the
        // onMuteChanged branch.
        val isComplete = doneReadResponse?.todayCompleted ?: false
        val coinAmount = doneReadResponse?.awardInfoList?.amount ?: 0

        if (coinAmount > 0 || isComplete) {
            // 有金币或已完成时才显示具体数值
            for (listener in listeners) {
                listener.onStateChanged(coinAmount, isComplete)
            }
        } else {
            for (listener in listeners) {
                listener.onMuteChanged(isComplete)
            }
        }


        // Clearing both lets the next cycle issue a fresh request and ignore late results from
        // this one.
        doneReadResponse = null
        awardTaskKey = null
    }


    private fun fetchAwardFromNetwork() {
        Logger.i(TAG, "getAwardFromNetwork")
        // A new key per request lets AwardFetcher tell whether its result is still wanted.
        val key = CancelableTaskManager.inst().generateKey()
        awardTaskKey = key
        CancelableTaskManager.inst().commit(AwardFetcher(awardTaskKey))
    }


    class TickTask : TimerTask() {
        override fun run() {
            // The work is posted instead of done on the Timer thread, so tickCount and the shared
            // flags are changed through AppUtils.post.
            AppUtils.post {
                Logger.i(TAG, "getTimerTask")
                tickCount++
                notifyProgress()
            }
        }
    }

    class AwardFetcher(private val key: CancelableTaskManager.TaskKey?) : Runnable {
        override fun run() {
            // 网络请求获取奖励
            val httpGet = HttpService.with(doneReadUrl)
            // A null or unsuccessful result is dropped, so onTimerFinished then sees no response.
            val networkResult = NetworkSender.doPost(GsonParser(DoneReadResponse::class.java), httpGet)

            // 请求期间任务已结束或重新发起请求时，丢弃本次结果
            if (networkResult != null && networkResult.isSuccess) {
                AppUtils.runOnUiThread {
                    if (key == awardTaskKey) {
                        doneReadResponse = networkResult.data
                    }
                }
            }
        }
    }


}
