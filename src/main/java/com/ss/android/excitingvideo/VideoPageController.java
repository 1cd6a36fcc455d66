package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;

/**
 * Drives one ad video page: bind an ad with its params and bundle, control progress and mute, then
 * call release.
 */
public interface VideoPageController {

    /**
     * 绑定广告
     *
     * @param params 广告参数
     */
    void bindAd(ExcitingAdParamsModel params, AdBundle adBundle);

    /**
     * 设置播放进度
     */
    void setProgress(int milliseconds);

    void setMuted(int direction, boolean mute);

    int getDuration();

    AdLegacyListener getController();

    boolean isPlaying();

    AdConfigModel getAdInfo();

    boolean isFinished();

    /**
     * 释放播放器资源
     */
    void release();
}
