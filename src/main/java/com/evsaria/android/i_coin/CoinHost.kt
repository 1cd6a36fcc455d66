/*
 * Declares what the coin module needs from its host app: feature and task flags, per-Activity
 * panel checks, the playback control to drive, a refresh hook, play-state listener registration,
 * the coin page schema and a newbie activity flag.
 */
package com.evsaria.android.i_coin

import android.app.Activity

import com.evsaria.android.i_coin.channel.PlayStateListener
import com.evsaria.android.i_coin.channel.VideoPlaybackControl

/**
 * 金币模块的宿主接口，由宿主实现
 */
interface CoinHost {

    /**
     * 金币是否可用
     */
    fun isCoinEnabled(): Boolean

    /**
     * 当前页面是否允许展示面板
     */
    fun shouldShowPanel(activity: Activity): Boolean

    /**
     * 视频播放面板控制
     */
    fun obtainPanel(activity: Activity): VideoPlaybackControl

    /**
     * 面板是否已在显示
     */
    fun isPanelShowing(activity: Activity): Boolean

    /**
     * 当前页面是否是沉浸式页面
     */
    fun isImmersive(): Boolean

    /**
     * 是否展示悬浮窗
     */
    fun isFloatVisible(): Boolean

    /**
     * 任务是否处于激活状态
     */
    fun isTaskActive(): Boolean

    /**
     * 设置刷新回调
     */
    fun setOnRefresh(onRefresh: () -> Unit)

    /**
     * Takes a PlayStateListener whose onPlayStateChanged receives player state values.
     */
    fun addChannelListener(coinListener: PlayStateListener)

    /**
     * 获取金币页链接
     */
    fun getSchemaUrl():String?

    /**
     * 记录新人已参与过拉新活动
     */
    fun setNewbieFlashActivityFlag(flag: Boolean)
}
