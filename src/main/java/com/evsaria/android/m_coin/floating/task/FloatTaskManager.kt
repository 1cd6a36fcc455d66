/*
 * Tracks whether the floating coin task is running, blocked by a missing login, or done for today,
 * and reports each recomputed status to registered listeners. start() loads the persisted login
 * flag and completion timestamp, schedules the midnight check, and hooks the time calibration,
 * foreground/background and login refresh callbacks. Time calibration, foreground entry, midnight,
 * completion and login changes all end in updateFloatTaskStatus, which derives the status from
 * isLoggedIn and todayCompletedTimestamp. Both values are mirrored into FestivalPrefs, and -1
 * means not completed.
 */
package com.evsaria.android.m_coin.floating.task

import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.util.ActivityTracker
import com.evsaria.android.m_coin.util.CoinStateListener
import com.evsaria.android.m_coin.util.CoinTimeManager
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.m_coin.util.TimeCalibrationListener
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.log.Logger

import java.util.HashSet

object FloatTaskManager {
    private const val TAG = "CoinFloatTaskManager"

    /**
     * Taken from the live coin state; start() replaces it with the persisted flag.
     */
    private var isLoggedIn: Boolean = CoinService.coinDepend?.isCoinEnabled() ?: false
    private var currentStatus = FloatTaskStatus.START_NOT_LOGIN
    private val taskStatusListeners: HashSet<TaskStatusListener> = HashSet()

    private val statusRefreshRunnable: Runnable = Runnable {
        updateFloatTaskStatus(false)
    }

    private val delayedStatusRefreshRunnable: Runnable = Runnable {
        updateFloatTaskStatus(false)
    }

    /**
     * Calibrated time of today's completion, or -1 when none; any value above zero yields
     * START_TODAY_COMPLETED.
     */
    private var todayCompletedTimestamp: Long = -1
    /**
     * Fires just after midnight, clears a stale completion and reschedules itself through
     * scheduleTodayCompletedReset.
     */
    private val todayResetRunnable: Runnable = Runnable {
        Logger.d(TAG, "today completed reset")
        scheduleTodayCompletedReset()
        updateFloatTaskStatus(false)
    }

    private val timeUpdateListener = object : TimeCalibrationListener {
        override fun onTimeCalibrated() {
            Logger.d(TAG, "time update")
            updateFloatTaskStatus(false)
        }
    }

    private val lifecycleListener = object : CoinStateListener {
        override fun onStart() {
            Logger.d(TAG, "enter foreground")
            scheduleTodayCompletedReset()
            updateFloatTaskStatus(false)
        }

        // Pending callbacks are dropped in background; onStart reschedules the midnight check and
        // refreshes.
        override fun onStop() {
            Logger.d(TAG, "enter background")
            AppUtils.removeCallbacks(statusRefreshRunnable)
            AppUtils.removeCallbacks(delayedStatusRefreshRunnable)
            AppUtils.removeCallbacks(todayResetRunnable)
        }
    }

    private val loginStateCallback = object : () -> Unit {
        override fun invoke() {
            onLoginChanged()
        }
    }

    val status: FloatTaskStatus
        get() = currentStatus

    fun addTaskStatusListener(listener: TaskStatusListener) {
        taskStatusListeners.add(listener)
    }

    fun start() {
        isLoggedIn = FestivalPrefs.isLastLogin()
        todayCompletedTimestamp = FestivalPrefs.getLastTodayCompleteTimestamp()
        scheduleTodayCompletedReset()
        CoinTimeManager.addListener(timeUpdateListener)
        ActivityTracker.addAppStateListener(lifecycleListener)
        CoinService.coinDepend?.setOnRefresh(loginStateCallback)
        // Forced, so the persisted login flag is kept instead of being synced with the live state.
        updateFloatTaskStatus(true)
    }

    fun markTodayTaskCompleted() {
        todayCompletedTimestamp = CoinTimeManager.getCurrentTimeMillis(true)
        Logger.d(TAG, "todayTaskCompleted: todayCompletedTimestamp=$todayCompletedTimestamp")
        FestivalPrefs.setLastTodayCompleteTimestamp(todayCompletedTimestamp)
        updateFloatTaskStatus(false)
    }

    private fun scheduleTodayCompletedReset() {
        AppUtils.removeCallbacks(todayResetRunnable)
        // Clears the completion only when it lies in the past on an earlier day, e.g. completed at
        // 23:00 yesterday and now 08:00 gives -1.
        if (todayCompletedTimestamp > 0
            && CoinTimeManager.getCurrentTimeMillis(true) > todayCompletedTimestamp
            && !CoinTimeManager.isToday(todayCompletedTimestamp)
        ) {
            Logger.d(TAG, "更新今日完成态")
            todayCompletedTimestamp = -1
            FestivalPrefs.setLastTodayCompleteTimestamp(-1)
        }
        // re-check 10 s after the next day begins
        val delayTime = CoinTimeManager.getMillisUntilTomorrow() + 10000
        // Example: 3,600,000 ms until midnight posts the check 3,610,000 ms from now; the
        // removeCallbacks above keeps only one pending.
        AppUtils.postDelayed(todayResetRunnable, delayTime)
        Logger.d(TAG, "todayCompletedDelayTime = $delayTime")
    }

    private fun updateFloatTaskStatus(forceRefresh: Boolean) {
        AppUtils.removeCallbacks(statusRefreshRunnable)
        AppUtils.removeCallbacks(delayedStatusRefreshRunnable)
        // A non-forced refresh first syncs isLoggedIn with the live coin state and persists any
        // change.
        if (!forceRefresh) {
            val currentLoginState = CoinService.coinDepend?.isCoinEnabled() ?: false
            if (currentLoginState != isLoggedIn) {
                isLoggedIn = currentLoginState
                FestivalPrefs.setLastLogin(isLoggedIn)
            }
        }
        val preStatus = currentStatus
        // Login is checked first, so a logged-out user gets START_NOT_LOGIN even with a stored
        // completion.
        val currentStatus = when {
            !isLoggedIn -> {
                FloatTaskStatus.START_NOT_LOGIN
            }
            todayCompletedTimestamp > 0 -> {
                FloatTaskStatus.START_TODAY_COMPLETED
            }
            else -> {
                FloatTaskStatus.START_TASK_RUNNING
            }
        }
        Logger.d(TAG, "updateFloatTaskStatus: preStatus=$preStatus, currentStatus=$currentStatus")
        if (preStatus == currentStatus) {
            Logger.i(TAG, "same status")
        }

        this.currentStatus = currentStatus
        // Listeners are called on each update, including when preStatus equals the new status.
        for (listener in taskStatusListeners) {
            listener.onTaskStatusChanged(preStatus, this.currentStatus)
        }
    }

    /**
     * Runs from the coin dependency's refresh callback and acts only when the live login state
     * differs from isLoggedIn.
     */
    private fun onLoginChanged() {
        val currentLoginState = CoinService.coinDepend?.isCoinEnabled() ?: false
        if (isLoggedIn != currentLoginState) {
            Logger.d(TAG, "user login changed: login=$currentLoginState")
            isLoggedIn = currentLoginState
            FestivalPrefs.setLastLogin(isLoggedIn)
            // Logging out clears the completion, so a later login starts in START_TASK_RUNNING
            // until marked complete again.
            if (!isLoggedIn) {
                todayCompletedTimestamp = -1
                FestivalPrefs.setLastTodayCompleteTimestamp(todayCompletedTimestamp)
            }
            updateFloatTaskStatus(false)
        }
    }
}
