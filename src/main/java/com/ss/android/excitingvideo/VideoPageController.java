/*
 * Controls one ad video page: binding params, progress, mute, duration and state queries, and
 * release. The default methods answer the page's reward questions from those same queries, so an
 * implementer overrides them only to change the answers.
 */
package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.sdk.LiveState;

import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;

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

    // What the Lynx page asks, in its own words.
    default boolean needSendReward() {
        // By default, reward is needed only while the video is playing at the time of the call.
        return isPlaying();
    }

    default AdConfigModel getRewardRequest() {
        return getAdInfo();
    }

    default boolean isLiveStream() {
        LiveState liveState = ExcitingVideoManager.getInstance().getLiveState();
        // Returns false when the manager holds no live state.
        return liveState != null && liveState.isLive();
    }

    /** Told the page's reward result; none unless the host page supplies one. */
    default ResultListener getResultListener() {
        return null;
    }

    default int getExtraData() {
        // By default, reports the duration as the extra data.
        return getDuration();
    }

    interface ResultListener {
        void onResult(boolean isLiveStream, boolean sendReward, int extraData);
    }
}
