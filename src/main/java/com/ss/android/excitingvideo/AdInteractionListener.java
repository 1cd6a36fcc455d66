package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdEventModel;

/**
 * 广告事件监听器
 */
public interface AdInteractionListener {

    /**
     * 广告开始播放
     */
    void onPlayStart();

    /**
     * 广告曝光/展示
     */
    void onAdShow(AdEventModel model);

    /**
     * 广告播放结束
     */
    void onPlayEnd();

    /**
     * 广告点击
     */
    void onAdClick(AdEventModel model);

    /**
     * 广告点击跳过
     */
    void onAdSkip(AdEventModel model);

    /**
     * 广告关闭回调
     */
    void onAdClose(AdEventModel model);

    /**
     * 广告看完
     */
    void onAdComplete(AdEventModel model);

}
