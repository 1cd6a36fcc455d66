package com.evsaria.android.i_coin

import android.app.Application
import android.content.Context
import android.view.View

import com.bytedance.news.common.service.manager.IService
import com.evsaria.android.i_coin.channel.CoinChannel

/**
 * Coin module service; the host side of the contract is CoinHost, handed in through init.
 */
interface ICoinService : IService {
    /**
     * 初始化
     * @param coinHost 宿主环境
     */
    fun init(application: Application, coinHost: CoinHost)

    /**
     * 视频播放状态变化
     * @param playerState 播放状态
     * @param vid 当前视频 vid
     */
    fun onPlayerStateChanged(playerState: Int, vid: String?)

    /**
     * fetch 一次 settings
     */
    fun fetchSettings()

    /**
     * 打开金币页的 schema
     */
    fun getCoinJumpSchema():String

    /**
     * 页面可见性改变
     */
    fun onViewResume(view: View)

    /**
     * Counterpart of onViewResume for the same view, called when the page stops being visible.
     */
    fun onViewPause(view: View)

    fun generatePageId(prefix: String): String

    /**
     * 创建悬浮窗
     * @param context 当前页面的 context
     * @param pageID 当前页面的标识
     * @param listId 当前页面所属频道的标识
     */
    fun createFloatView(context: Context, pageID: String, listId: String? = null): View?

    /**
     * 页面信息流列表改变回调
     */
    fun onFloatViewListIdChange(pageID: String, newListId: String)

    /**
     * 页面信息流加载完毕
     */
    fun onChannelListLoaded(
        channelList: List<CoinChannel>,
        lastPosition: Int,
        defaultChannel: Int?
    )

    /**
     * Reports whether the comment page is currently shown.
     */
    fun onCommentPageVisibilityChanged(visible: Boolean)

    /**
     * 注册悬浮窗关闭回调
     */
    fun registerFloatViewCloseListener(callback: (() -> Unit)?)

    /**
     * 注册宝箱状态变更回调
     */
    fun registerChestStatusListener(callback: (Boolean) -> Unit)

    /**
     * 上报网络请求数据
     */
    fun onNetworkResponse(
        requestElapsedTime: Long?,
        responseTime: Long?,
        responseStatusCode: Int?
    )
}
