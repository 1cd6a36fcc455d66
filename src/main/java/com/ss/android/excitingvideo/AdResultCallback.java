package com.ss.android.excitingvideo;

import org.json.JSONObject;

/**
 * 广告结果回调
 */
public interface AdResultCallback {

    /**
     * 发放奖励
     *
     * @param rewardAmount 奖励数值
     */
    void onRewardResult(int rewardType, int rewardAmount, int status, JSONObject extradata);

    /**
     * 失败回调
     *
     * @param errorCode  错误码
     * @param message 错误描述
     */
    void onFailure(int errorCode, String message);

    /**
     * 消息回调
     *
     * @param message 消息
     */
    void onMessage(String message);

}
