/*
 * Holds the reward state of one reward page, read and written over one reward flow: ad-request
 * fields copied in by bindAdParams, playback flags, reward counters and the current AdItem. The
 * static helpers build the config and ad request urls on top of serverBase. serverBase prefers the
 * host config's base url and falls back to a built-in one. The two extra maps are created empty
 * and handed out live, so everyone holding the model shares them. onClose marks the page finished
 * before it notifies any close listener.
 */
package com.ss.android.excitingvideo.model;

import android.text.TextUtils;

import com.ss.android.excitingvideo.sdk.CloseListener;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.sdk.HostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward state of one reward page, handed to the host's request client and url handler: where
 * the ad came from, whether a "one more" reward is on, how far the video has played.
 */
public class AdConfigModel {
    /** Base of the ad server: the host config's base url, else the built-in one. */
    public static String serverBase() {
        // A null host config and an empty base url are both treated as unset, so either one falls
        // through to the built-in base.
        HostConfig hostConfig = ExcitingVideoManager.getInstance().getHostConfig();
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.getBaseUrl())) {
            return hostConfig.getBaseUrl();
        }
        return "https://i.adserver.example";
    }

    private String adFrom;
    private String creatorId;
    private String rit;
    /**
     * -1 stands for no banner type until bindAdParams copies one in from the ad params.
     */
    private int bannerType = -1;
    private String groupId;
    private String coinExtraStr;
    /**
     * Null until bindAdParams runs, after which it holds whatever map the params returned.
     */
    private Map<String, Object> mpParamsDataMap;
    /**
     * Created once and returned live by getAdExtraMap, so callers fill it in place; the field is
     * never replaced.
     */
    private final Map<String, Object> adExtraMap = new HashMap<>();
    private final Map<String, Integer> extraParams = new HashMap<>();
    private boolean enableRewardOneMore;
    private int entryType;
    private int rewardedTimes = 1;
    private int refreshType;
    private String extraInfo;
    private AdItem adItem;
    private boolean playing;
    private boolean finished;
    private int duration;
    private String extra;
    private CloseListener closeListener;

    /**
     * Appends the config path to serverBase: with a host base url B the result is B followed by
     * /api/ad/v1/inspire/config/.
     */
    public static String getRequestUrl() {
        return serverBase() + "/api/ad/v1/inspire/config/";
    }

    public static String getAdRequestUrl() {
        return serverBase() + "/api/ad/v1/inspire/";
    }

    /**
     * params must be non-null. Only these five fields are overwritten and the rest of the model
     * keeps its state, so this call may come before or after the other setters.
     */
    public void bindAdParams(ExcitingAdParamsModel params) {
        adFrom = params.getAdFrom();
        creatorId = params.getCreatorId();
        bannerType = params.getBannerType();
        groupId = params.getGroupId();
        mpParamsDataMap = params.getMpParamsDataMap();
    }

    public String getAdFrom() {
        return adFrom;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getRit() {
        return rit;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCoinExtraStr() {
        return coinExtraStr;
    }

    public void setCoinExtraStr(String coinExtraStr) {
        this.coinExtraStr = coinExtraStr;
    }

    public Map<String, Object> getMpParamsDataMap() {
        return mpParamsDataMap;
    }

    public Map<String, Object> getAdExtraMap() {
        return adExtraMap;
    }

    public Map<String, Integer> getExtraParams() {
        return extraParams;
    }

    /**
     * isEnableOneMore and isOnceMore read the same flag, so both follow setEnableRewardOneMore.
     */
    public boolean isEnableOneMore() {
        return enableRewardOneMore;
    }

    public boolean isOnceMore() {
        return enableRewardOneMore;
    }

    public void setEnableRewardOneMore(boolean enable) {
        enableRewardOneMore = enable;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getRewardedTimes() {
        return rewardedTimes;
    }

    public void setRewardedTimes(int rewardedTimes) {
        this.rewardedTimes = rewardedTimes;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The reward extra the server sent with the last reward. */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** The page asked to close: the reward page closes. */
    public void onClose() {
        // Set before the listener runs, so the listener and any later isFinished check already see
        // the page as finished. With no listener set, only the flag changes.
        finished = true;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
