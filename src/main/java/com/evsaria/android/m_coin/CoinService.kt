/*
 * Serves as the entry point through which a host app drives a coin-reward feature, forwarding
 * callbacks about networking, pages, floating views, comment pages, channel lists and player state
 * to the matching managers. Each of those callbacks first checks a lazily read festival flag and
 * returns early, with an empty or null value where one is expected, when the module is off. It
 * then calls initDelay, so that listener registration and task startup happen once, on first real
 * use, rather than in init. A separate chest-status poll runs as a cancelable task, reschedules
 * itself through queryChestRunnable after each server reply, and reports through chestListener.
 */
package com.evsaria.android.m_coin

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_coin.ICoinService
import com.evsaria.android.i_coin.CoinHost
import com.evsaria.android.i_coin.bean.ChestStatusReponse
import com.evsaria.android.i_coin.channel.CoinChannel
import com.evsaria.android.m_coin.dialog.CoinDialogManager
import com.evsaria.android.m_coin.floating.strategy.CoinFloatStrategy
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.timer.CoinFloatTimerManager
import com.evsaria.android.m_coin.floating.timer.CoinVideoTimerManager
import com.evsaria.android.m_coin.floating.timer.CommentTimerManager
import com.evsaria.android.m_coin.floating.view.CoinFloatViewManager
import com.evsaria.android.m_coin.floating.view.FloatView
import com.evsaria.android.m_coin.util.ActivityHostHolder
import com.evsaria.android.m_coin.util.ActivityTracker
import com.evsaria.android.m_coin.util.CoinSettingsManager
import com.evsaria.android.m_coin.util.CoinTimeManager
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.social.base.settings.SettingsListenerHolder
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.log.Logger
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

object CoinService : ICoinService {
    private const val TAG = "CoinService"
    /**
     * Returns the object itself, giving Java callers a static accessor.
     */
    @JvmStatic
    fun getInst() = this
    /**
     * Assigned only by init, so it stays null until init has run.
     */
    var coinDepend: CoinHost? = null
        private set

    /**
     * Built once when the object initializes, from whatever ActivityHostHolder.activityHost holds
     * at that moment.
     */
    private val CHEST_STATUS_API = "${ActivityHostHolder.activityHost}bds/coins/task/epoll/chest/"

    /**
     * Holds one callback only: a later registerChestStatusListener call replaces the earlier one.
     */
    var chestListener: ((Boolean) -> Unit)? = null

    var floatViewCloseAnimEndCallback: (() -> Unit)? = null

    private var hasInit = false

    /**
     * FestivalPrefs is read only on first access to festivalEnable, and the value is then kept for
     * the rest of the process.
     */
    private val festivalEnableDelegate = lazy {
        val fesEnable: Boolean = FestivalPrefs.isModuleEnabled()
        Logger.i(TAG, "festivalEnable=$fesEnable")
        fesEnable
    }

    private val festivalEnable: Boolean by festivalEnableDelegate

    override fun init(application: Application, coinDepend: CoinHost) {
        Logger.i(TAG, "init")
        ContextSupplier.application.registerActivityLifecycleCallbacks(ActivityTracker)
        this.coinDepend = coinDepend
        //注册开关监听器
        if(festivalEnable) {
            SettingService.getInstance().registerServerSettingsUpdateListener(
                ServerSettingsListener()
            )
        }
    }

    override fun fetchSettings() {
        CoinSettingsManager.refreshSettings()
    }

    /**
     * hasInit makes the registrations and FloatTaskManager.start run at most once, no matter how
     * many callbacks call this.
     */
    private fun initDelay() {
        if(!festivalEnable) return
        if (hasInit) return
        hasInit = true
        Logger.i(TAG, "initDelay")
        CoinFloatViewManager.registerListeners()
        CoinFloatTimerManager.register()
        FloatTaskManager.start()
        CoinVideoTimerManager.registerCoinListener()
    }

    override fun onNetworkResponse(
        requestElapsedTime: Long?, responseTime: Long?, responseStatusCode: Int?
    ) {
        if(!festivalEnable) return
        Logger.i(
            TAG,
            "onNetworkResponse: requestElapsedTime=${requestElapsedTime}, responseTime=${responseTime}, responseStatusCode=${responseStatusCode}"
        )
        // Calibration needs both timestamps; the status code is only checked for presence, and its
        // value is never used.
        if (requestElapsedTime != null && responseTime != null && responseStatusCode != null) {
            CoinTimeManager.updateCalibration(requestElapsedTime, responseTime)
        }
    }

    private val index = AtomicInteger(0)
    override fun generatePageId(prefix: String): String {
        if(!festivalEnable) return ""
        // The counter is shared across prefixes: "feed" then "video" give "feed_0" then "video_1",
        // so ids stay distinct even between prefixes.
        val pageId = "${prefix}_${index.getAndIncrement()}"
        Logger.i(TAG, "generatePageId: pageId=$pageId")
        return pageId
    }

    override fun createFloatView(context: Context, pageID: String, listId: String?): View? {
        if(!festivalEnable) return null
        initDelay()
        Logger.i(TAG, "createFloatView: pageID=$pageID")
        // An empty pageID still leaves initDelay done but yields no view.
        if (TextUtils.isEmpty(pageID)) return null
        var floatView = CoinFloatViewManager.createFloatView(context, pageID)
        // A list id given at creation goes through the same path as later list id changes, after
        // the view exists.
        listId?.let {
            onFloatViewListIdChange(pageID, it)
        }
        Logger.i(TAG, "createFloatView: pageID=$pageID, floatView=$floatView")
        return floatView as View?
    }

    override fun onFloatViewListIdChange(pageID: String, newListId: String) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(TAG, "onFloatViewListIdChange: pageID=$pageID, newListId=$newListId")
        if (TextUtils.isEmpty(pageID)) return
        CoinFloatViewManager.onListIdChanged(pageID, newListId)
    }

    override fun onViewPause(view: View) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(TAG, "onViewPause: view=${view.hashCode()}")
        (view as? FloatView)?.pauseView()
    }

    override fun onViewResume(view: View) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(TAG, "onViewResume: view=${view.hashCode()}")
        (view as? FloatView)?.resumeView()
    }

    override fun onCommentPageVisibilityChanged(visible: Boolean) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(TAG, "onCommentPageVisibilityChanged: visible=$visible")
        if (visible) {
            CommentTimerManager.onCommentPageVisible()
        } else {
            CommentTimerManager.onCommentPageInvisible()
        }
    }

    override fun onChannelListLoaded(
        channelList: List<CoinChannel>, lastPosition: Int, defaultChannel: Int?
    ) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(
            TAG,
            "onChannelListLoaded: channelList=$channelList, lastPosition=$lastPosition, defaultChannel=$defaultChannel"
        )
        CoinFloatStrategy.updateChannelList(channelList, lastPosition, defaultChannel)
    }

    override fun onPlayerStateChanged(playerState: Int, vid: String?) {
        if(!festivalEnable) return
        initDelay()
        Logger.i(TAG, "onPlayerStateChanged: playerState=$playerState, vid=$vid")
        CoinVideoTimerManager.onPlayerStateChanged(playerState, vid)
    }


    fun pollChestStatus() {
        // The same ChestStatusPollTask object is committed each time.
        CancelableTaskManager.inst().commit(ChestStatusPollTask)
    }

    override fun registerChestStatusListener(callback: (Boolean) -> Unit) {
        chestListener = callback
        // Registering also starts a poll at once, so the new callback soon gets a first result.
        pollChestStatus()
    }

    override fun registerFloatViewCloseListener(callback: (() -> Unit)?) {
        floatViewCloseAnimEndCallback = callback
    }

    override fun getCoinJumpSchema(): String {
        return CoinSettingsManager.getTabSchema() ?: ""
    }

    class ServerSettingsListener : SettingsListenerHolder.ServerSettingsUpdateListener {
        override fun onServerSettingsUpdate(settingsObj: JSONObject?) {
            // Walks three nested levels; a null settings object or any missing level yields false.
            val isClipboardEnable =
                settingsObj?.optJSONObject(SettingKeyValues.KEY_BDS_SETTINGS).let {
                    it?.optJSONObject(SettingKeyValues.KEY_CLIPBOARD_ENABLE_CONFIG)
                        .let { fissionEnable ->
                            fissionEnable?.optBoolean(SettingKeyValues.KEY_CLIPBOARD_ENABLE_FISSION)
                                ?: false
                        }
                } ?: false
            CoinDialogManager.setClipboardCheckEnabled(isClipboardEnable)
            CoinDialogManager.showDialogIfNotOpened()
            SettingService.getInstance().unregisterServerSettingsUpdateListener(this)
        }
    }

    object ChestStatusPollTask : Runnable {
        override fun run() {
            // doGet returns its result directly, and the branches below act on it within this run.
            NetworkSender.doGet(
                GsonParser(ChestStatusReponse::class.java),
                CHEST_STATUS_API,
                emptyMap()
            ).let {
                // With nextChestTime 0 and awardInfos present, true is reported and the next poll
                // comes after 1200000. A positive value such as 5000 reports nothing and is itself
                // the delay before the next poll. A negative value reports false and removes any
                // pending poll, which ends the loop. A value of 0 with null awardInfos reports
                // false and retries after 1200000.
                if (it.isSuccess) {
                    (it.data as ChestStatusReponse).nextChestTime.let { nextChestTime ->
                        ((it.data as ChestStatusReponse).awardInfos).let { zerochest ->
                            if (nextChestTime == 0L && zerochest != null) {
                                chestListener?.invoke(true)
                                AppUtils.postDelayed(
                                    queryChestRunnable,
                                    1200000L
                                )
                            } else if (nextChestTime > 0) {
                                AppUtils.postDelayed(queryChestRunnable, nextChestTime)
                            } else if (nextChestTime < 0) {
                                chestListener?.invoke(false)
                                AppUtils.removeCallbacks(queryChestRunnable)
                            } else {
                                chestListener?.invoke(false)
                                AppUtils.postDelayed(
                                    queryChestRunnable,
                                    1200000L
                                )
                            }
                        }
                    }
                } else {
                    // A failed request reports false and retries after the same fixed delay as the
                    // no-chest case.
                    chestListener?.invoke(false)
                    AppUtils.postDelayed(queryChestRunnable, 1200000L)
                }
            }
        }
    }

    /**
     * Re-enters pollChestStatus when posted, which closes the poll loop. Because it is one shared
     * instance, removeCallbacks in the negative-time branch can find and cancel the pending post.
     */
    val queryChestRunnable: Runnable = Runnable {
        pollChestStatus()
    }
}
