/*
 * Tracks one floating coin view per page id, and the view attached to a window most recently as
 * current. createFloatView builds a view and wires its handlers. Attaching makes a view current,
 * and detaching clears current and drops the entry once its activity is destroyed. Timer progress
 * and task-status changes reach the views only after registerListeners. Visibility comes from
 * CoinFloatStrategy with the page's list id, and most view changes are followed by
 * CoinFloatTimerManager.updateTimerStatus so the timer sees the new state.
 */
package com.evsaria.android.m_coin.floating.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.router.SmartRouter
import com.evsaria.android.i_coin.channel.CoinChannel
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.floating.strategy.CoinFloatStrategy
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus
import com.evsaria.android.m_coin.floating.task.TaskStatusListener
import com.evsaria.android.m_coin.floating.timer.CoinFloatTimerManager
import com.evsaria.android.m_coin.floating.timer.PlayerEventCallback
import com.evsaria.android.m_coin.util.CoinLogger
import com.evsaria.android.m_coin.util.CoinSettingsManager
import com.evsaria.android.m_coin.util.CoinTimeManager
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.utils.log.Logger

/**
 * Keeps the floating coin views of the pages (page id → view and the list the page shows) until
 * their activities are destroyed, and the one attached last, which the timer and the strategy ask
 * about. Shows or hides each view by CoinFloatStrategy, shows the task state on it, the reading
 * progress and the coins awarded.
 */
object CoinFloatViewManager : PlayerEventCallback, TaskStatusListener {
    private const val TAG = "CoinFloatViewManager"

    /**
     * listId stays null until onListIdChanged sets it for the page.
     */
    private class Entry(val view: FloatView, var listId: String?)

    /**
     * A second createFloatView for the same page id replaces the earlier entry.
     */
    private val entries = LinkedHashMap<String, Entry>()
    private var current: FloatView? = null
    /**
     * Kept only in memory, so it resets with the process. The close day itself is saved through
     * FestivalPrefs.
     */
    private var closedInProcess = false
    /**
     * Counts shows in this process and is passed to the show log.
     */
    private var showNumber = 0

    fun registerListeners() {
        CoinFloatTimerManager.addTaskTimerListener(this)
        FloatTaskManager.addTaskStatusListener(this)
    }

    fun createFloatView(context: Context, pageId: String): FloatView {
        val view = FloatView(context)
        view.pageId = pageId
        entries[pageId] = Entry(view, null)
        view.setOnAttachWindowListener(object : FloatView.AttachWindowListener {
            override fun onAttached(view: FloatView) {
                current = view
                refreshView(view)
                // A show is counted only when the refresh just above left the view visible.
                if (view.visibility == View.VISIBLE) {
                    showNumber++
                    CoinLogger.logFloatShow(showNumber, if (CoinService.coinDepend?.isCoinEnabled() == true) 1 else 0)
                }
                CoinFloatTimerManager.updateTimerStatus()
            }

            override fun onDetached(view: FloatView) {
                if (current === view) {
                    current = null
                }
                // A page whose activity is gone lets its view go.
                if ((view.context as? Activity)?.isDestroyed == true && entries[view.pageId]?.view === view) {
                    entries.remove(view.pageId)
                }
                CoinFloatTimerManager.updateTimerStatus()
            }
        })
        view.setOnClickListener {
            // A drag that ends over the view also fires a click, which is ignored here.
            if (view.getIsInDragging()) return@setOnClickListener
            CoinLogger.logFloatClick(FloatTaskManager.status.name)
            SmartRouter.buildRoute(it.context, CoinSettingsManager.getJumpSchema()).open()
        }
        view.setCloseBtnListener(View.OnClickListener { close(view) })
        refreshView(view)
        return view
    }

    fun onListIdChanged(pageId: String, listId: String) {
        val entry = entries[pageId] ?: return
        entry.listId = listId
        refreshView(entry.view)
        CoinFloatTimerManager.updateTimerStatus()
    }

    fun refreshAllViews() {
        for (entry in entries.values) {
            refreshView(entry.view)
        }
        CoinFloatTimerManager.updateTimerStatus()
    }

    fun onChannelChanged(channelList: List<CoinChannel>, startFromColdBoot: Int, switchCount: Int?) {
        Logger.i(TAG, "onChannelChanged: size=${channelList.size}")
        refreshAllViews()
    }

    fun getCurrentPageId(): String? = current?.pageId

    /**
     * Looks up the list id by the current view's page, so it is null when no view is current or
     * the page has no list id yet.
     */
    fun getCurrentListId(): String? = current?.let { entries[it.pageId]?.listId }

    fun getCurrentActivity(): Activity? = current?.context as? Activity

    /** Closed by the user in this run of the app, or earlier today. */
    fun isDisplayBlocked(): Boolean {
        // Blocks the view when it was closed in this process, or when the saved close time falls
        // on today by CoinTimeManager.
        return closedInProcess || CoinTimeManager.isToday(FestivalPrefs.getFloatViewLastCloseTimestamp())
    }

    fun needsRepeatPlayTips(): Boolean = current?.showTip() ?: false

    /**
     * Requires an attached view as well as the strategy's permission.
     */
    fun canShow(): Boolean = current != null && CoinFloatStrategy.canShowFloatView(getCurrentListId())

    private fun refreshView(view: FloatView) {
        val listId = entries[view.pageId]?.listId
        // GONE, rather than INVISIBLE, so a hidden view takes no space.
        view.visibility = if (CoinFloatStrategy.canShowFloatView(listId)) View.VISIBLE else View.GONE
        // Statuses other than these three leave the view's state display as it was.
        when (FloatTaskManager.status) {
            FloatTaskStatus.START_NOT_LOGIN -> view.showNotReadyState()
            FloatTaskStatus.START_TODAY_COMPLETED -> view.showCompletedState()
            FloatTaskStatus.START_TASK_RUNNING -> view.showRunningState()
        }
    }

    private fun close(view: FloatView) {
        CoinLogger.logFloatCloseClick(FloatTaskManager.status.name)
        closedInProcess = true
        FestivalPrefs.setFloatViewCloseTimes(FestivalPrefs.getFloatViewCloseTimes() + 1)
        FestivalPrefs.setFloatViewLastCloseTimestamp(CoinTimeManager.getCurrentTimeMillis(true))
        // The view fades out over 200 ms. Its alpha is then reset to 1 so it is not left invisible
        // if shown again, and refreshAllViews reapplies visibility now that the close is recorded.
        view.animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
                refreshAllViews()
                CoinService.floatViewCloseAnimEndCallback?.invoke()
            }
        }).start()
    }

    override fun onTaskStatusChanged(preStatus: FloatTaskStatus, currentStatus: FloatTaskStatus) {
        // An unchanged status skips the refresh. Unlike refreshAllViews, no timer update follows
        // here.
        if (preStatus != currentStatus) {
            for (entry in entries.values) {
                refreshView(entry.view)
            }
        }
    }

    override fun onProgress(playProgress: Float) {
        // Only the current view shows reading progress.
        current?.setProgress(playProgress)
    }

    override fun onStateChanged(playState: Int, autoPlay: Boolean) {
        // Called when a round ends with coins or with today's task done: playState is the coins
        // awarded, autoPlay whether today's task is completed.
        val view = current
        // Example: playState 0 with autoPlay true marks the task completed at once, with no
        // animation. playState 5 plays the coin animation and marks it completed only when the
        // animation ends.
        if (view == null || playState <= 0) {
            if (autoPlay) FloatTaskManager.markTodayTaskCompleted()
            return
        }
        view.playGoldAnimation(playState, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (autoPlay) FloatTaskManager.markTodayTaskCompleted()
            }
        })
    }

    override fun onMuteChanged(mute: Boolean) {
        // A round ended without coins; mute is whether today's task is completed.
        if (mute) FloatTaskManager.markTodayTaskCompleted()
    }
}
