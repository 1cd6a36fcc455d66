/*
 * Pauses the listeners' countdown while a comment page is shown and resumes it when the page is
 * hidden. A delayed runnable also resumes it after a configured stay, if the float task is
 * running. Visibility calls drive the state, and registered listeners receive the pause and resume
 * callbacks.
 */
package com.evsaria.android.m_coin.floating.timer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.log.Logger

object CommentTimerManager {
    @JvmStatic
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * Set by the two visibility methods; only the runnable's log line reads it.
     */
    private var commentVisible = false

    /**
     * Read once on first use and then cached, so later config changes are not seen; a configured
     * 15 becomes 15000 ms.
     */
    private val commentMaxTime by lazy { FestivalPrefs.getCommentTaskMaxTime() * 1000L }

    /**
     * Callbacks are kept until the process ends because nothing removes them.
     */
    private val listeners = ArrayList<TimerStateCallback>()

    fun onCommentPageVisible() {
        // If a patch redirect exists for this method id, the patched code runs instead of the body
        // below.
        if (PatchProxy.isSupport(emptyArray(), this, quickRedirect, false, 7739, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, quickRedirect, false, 7739, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        Logger.i("CoinCommentTimerManager", "onCommentPageVisible")
        commentVisible = true
        // Cancelling first means repeated visible calls restart the window instead of queuing
        // several runnables.
        AppUtils.removeCallbacks(maxTimeRunnable)
        AppUtils.postDelayed(maxTimeRunnable, getCommentMaxTimeMillis())
        listeners.forEach { observer -> observer.onTimerPause() }
    }

    fun onCommentPageInvisible() {
        if (PatchProxy.isSupport(emptyArray(), this, quickRedirect, false, 7740, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, quickRedirect, false, 7740, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        Logger.i("CoinCommentTimerManager", "onCommentPageInvisible")
        commentVisible = false
        // Cancelling the pending runnable keeps a stale max-time resume from firing after the page
        // is left.
        AppUtils.removeCallbacks(maxTimeRunnable)
        listeners.forEach { it.onTimerResume2() }
    }

    private val maxTimeRunnable: Runnable = CommentMaxTimeRunnable

    fun addListener(listener: TimerStateCallback) {
        if (PatchProxy.isSupport(arrayOf<Any>(listener), this, quickRedirect, false, 7741, arrayOf<Class<*>>(TimerStateCallback::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(listener), this, quickRedirect, false, 7741, arrayOf<Class<*>>(TimerStateCallback::class.java), Void.TYPE)
            return
        }
        // This guard stops a repeat registration from delivering each callback twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    private fun getCommentMaxTimeMillis(): Long {
        if (PatchProxy.isSupport(emptyArray(), this, quickRedirect, false, 7738, arrayOf<Class<*>>(), java.lang.Long.TYPE)) {
            return (PatchProxy.accessDispatch(emptyArray(), this, quickRedirect, false, 7738, arrayOf<Class<*>>(), java.lang.Long.TYPE) as Long).toLong()
        }
        return commentMaxTime
    }

    /**
     * A single shared instance lets removeCallbacks match exactly what postDelayed queued.
     */
    private object CommentMaxTimeRunnable : Runnable {

        @JvmStatic
        var quickRedirect: ChangeQuickRedirect? = null

        override fun run() {
            if (PatchProxy.isSupport(emptyArray(), this, quickRedirect, false, 7745, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(emptyArray(), this, quickRedirect, false, 7745, arrayOf<Class<*>>(), Void.TYPE)
                return
            }
            Logger.i("CoinCommentTimerManager", "commentMaxTimeRunnable: commentVisible=${CommentTimerManager.commentVisible}, floatTaskStatus=${FloatTaskManager.status}")
            // Listeners can receive onTimerResume2 both here and again when the page becomes
            // invisible.
            if (FloatTaskManager.status == FloatTaskStatus.START_TASK_RUNNING) {
                // 评论页的停留时间超过配置的时间后，就继续启动倒计时
                CommentTimerManager.listeners.forEach { it.onTimerResume2() }
            }
        }
    }

}
