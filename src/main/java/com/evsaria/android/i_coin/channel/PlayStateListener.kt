package com.evsaria.android.i_coin.channel

/**
 * 播放状态通知接口
 */
interface PlayStateListener {
    /**
     * 播放器状态变更回调
     * @param state 播放状态
     */
    fun onPlayStateChanged(state: Int)
}
