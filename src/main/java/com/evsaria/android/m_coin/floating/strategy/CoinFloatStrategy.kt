/*
 * Decides whether the floating coin view may be shown and whether its timer may start, using the
 * current page and list ids, the cached channel list and settings. updateChannelList stores the
 * latest channel list, which isFeedAllowed later reads. It refreshes every float view only when
 * the CoinTypes.channelType113 channel appears or disappears. canStartTimer and canShowFloatView
 * both let detail_pager pages through early. Other lists must pass isInWhiteList, which accepts
 * fixed non-feed prefixes and feed channels whose ids appear in the FestivalPrefs whitelist.
 */
package com.evsaria.android.m_coin.floating.strategy

import android.text.TextUtils
import com.evsaria.android.i_coin.channel.CoinChannel
import com.evsaria.android.i_coin.channel.CoinTypes
import com.evsaria.android.i_coin.channel.PageIdHelper
import com.evsaria.android.m_coin.floating.task.FloatTaskManager
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus
import com.evsaria.android.m_coin.floating.view.CoinFloatViewManager
import com.evsaria.android.m_coin.util.CoinSettingsManager
import com.evsaria.android.m_coin.util.FestivalPrefs
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.log.Logger

/**
 * 悬浮金币的显示与计时判断
 */
object CoinFloatStrategy {

    private const val TAG = "CoinFloatStrategy"

    //频道列表中是否有活动频道
    private var hasActiveChannel = false
    /**
     * Null until updateChannelList first runs; isFeedAllowed treats a null list as allowed.
     */
    private var channelList: List<CoinChannel>? = null

    //频道更新时，通知view
    fun updateChannelList(channelList: List<CoinChannel>, startFromColdBoot: Int, switchCount: Int?) {
        //保存频道
        this.channelList = channelList
        //判断频道是否有变化，有则通知刷新浮动view
        val channel = channelList.find { it.listId == CoinTypes.channelType113 }
        val hasInitChannel = channel != null
        // Only a change in the channel's presence triggers refreshAllViews. For example, two
        // updates that both contain the channel cause at most one refresh, while onChannelChanged
        // still runs on every update.
        if (hasActiveChannel != hasInitChannel) {
            hasActiveChannel = hasInitChannel
            CoinFloatViewManager.refreshAllViews()
        }
        CoinFloatViewManager.onChannelChanged(channelList, startFromColdBoot, switchCount)
    }

    /**
     * 非feed页允许
     * 以feed开头并且是用户频道时，按频道列表中该频道的状态控制
     */
    fun isFeedAllowed(pageId: String?): Boolean {
        if (pageId == null) return true
        if (!pageId.startsWith("feed_")) return true
        //feed流业务
        //是否是其他频道
        val listIdShort = PageIdHelper.firstListIdPart(pageId) ?: return true
        // If firstListIdPart yields null, or a part that is not an integer, the page is allowed.
        val channelId = listIdShort.toIntOrNull() ?: return true
        if (channelId != CoinTypes.channelType113) {
            return true
        }
        //判断用户频道是否是活动频道
        val activeChannel = channelList?.find { it.listId == CoinTypes.channelType113 } ?: return true

        // Returns false only for the CoinTypes.channelType113 channel when it is in the cached
        // list and isImmersive is true.
        return !activeChannel.isImmersive
    }

    //启动定时任务内容
    fun canStartTimer(): Boolean {
        // The timer can start only in START_TASK_RUNNING; each refusal below is logged with its
        // reason.
        if (FloatTaskManager.status != FloatTaskStatus.START_TASK_RUNNING) {
            Logger.i(TAG, "canStartTimer: floatStatus=${FloatTaskManager.status}")
            return false
        }

        val pageId = CoinFloatViewManager.getCurrentPageId()
        // detail_pager pages skip the listId, top-activity and whitelist checks.
        if (pageId != null && pageId.startsWith("detail_pager")) {
            Logger.i(TAG, "canStartTimer：true pageId=$pageId")
            return true
        }

        //判断大页面是否可见
        val listId = CoinFloatViewManager.getCurrentListId()
        if (listId == null) {
            Logger.i(TAG, "canStartTimer: listId=null")
            return false
        }

        val viewPageActivity = CoinFloatViewManager.getCurrentActivity()
        val topActivity = ContextSupplier.getTopActivity()
        // The float view's activity must be the current top activity, so a view in an activity
        // that is not on top does not start the timer.
        if (viewPageActivity == null || viewPageActivity != topActivity) {
            Logger.i(TAG, "canStartTimer: viewPageActivity=$viewPageActivity, topActivity=$topActivity")
            return false
        }
        //判断listId是否在白名单内
        if (!isInWhiteList(listId)) {
            Logger.i(TAG, "canStartTimer: not in white list! listId=$listId")
            return false
        }
        Logger.i(TAG, "canStartTimer：true")
        return true
    }


    /**
     * Unlike canStartTimer, this checks neither task status nor the top activity. The null listId
     * check comes before the detail_pager shortcut, so a detail page with a null listId is still
     * rejected.
     */
    fun canShowFloatView(listId: String?): Boolean {
        if (listId == null) {
            Logger.i(TAG, "canShowFloatView: listId=null")
            return false
        }
        //跳转schema为空时不显示
        if (TextUtils.isEmpty(CoinSettingsManager.getJumpSchema())) {
            Logger.i(TAG, "canShowFloatView: jump schema is empty")
            return false
        }
        if (CoinFloatViewManager.isDisplayBlocked()) {
            Logger.i(TAG, "canShowFloatView: has close float view")
            return false
        }
        val pageId = CoinFloatViewManager.getCurrentPageId()
        if (pageId != null && pageId.startsWith("detail_pager")) {
            Logger.i(TAG, "canShowFloatView：true pageId=$pageId")
            return true
        }
        //判断listId是否在白名单内
        if (!isInWhiteList(listId)) {
            Logger.i(TAG, "canShowFloatView: not in white list! listId=$listId")
            return false
        }
        Logger.i(TAG, "canShowFloatView：true")
        return true
    }


    /**
     * Non-feed prefixes pass unconditionally. A feed id passes only when its first list-id part
     * parses to an integer found in the float channel whitelist, and any other prefix is rejected.
     */
    private fun isInWhiteList(listId: String): Boolean {
        //非feed业务
        if (listId.startsWith("item_")
            || listId.startsWith("comments_")
            || listId.startsWith("tag_")
            || listId.startsWith("album_")
            || listId.startsWith("usersupdate_page_")
            || listId.startsWith("ad_")
        ) return true
        //feed业务（频道）
        if (listId.startsWith("feed_")) {
            val listIdShort = PageIdHelper.firstListIdPart(listId) ?: return false
            val channelId = listIdShort.toIntOrNull() ?: return false
            val settings = FestivalPrefs.getFloatChannelWhiteList()
            for (i in 0 until settings.length()) {
                // Each whitelist entry is compared to channelId in turn. For example, "feed_" with
                // channelId 5 passes only if some entry equals 5; an empty whitelist rejects every
                // feed id.
                if (settings[i] == channelId) return true
            }
        }
        return false
    }
}
