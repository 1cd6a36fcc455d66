/*
 * Reward-video ad backed by the server JSON. Most getters read a key on each call, so edits to the
 * JSON show up at once; an absent key gives org.json's default of 0, false or an empty string.
 * Beside the JSON it keeps per-ad runtime state that callers fill in: reward-stage and live flags,
 * an event extra, and four holders for playback, Lynx load stats, page timing and monitor timing.
 * Each holder is created with the ad and never replaced. The reward length falls back step by step
 * to the video length.
 */
package com.ss.android.excitingvideo.model;

import java.util.List;

import org.json.JSONObject;

/**
 * A reward-video ad: an AdModel2 with the fields the reward pages read.
 */
public class AdItem extends BaseAdModel {
    /**
     * Wall-clock milliseconds taken at construction; getFetchTimeMillis always returns this fixed
     * value.
     */
    private final long fetchTimeMillis = System.currentTimeMillis();
    /**
     * These holders are final and created per ad, so state written through their getters stays
     * with this ad and is never reset by it.
     */
    private final VideoStatus videoStatus = new VideoStatus();
    private final DynamicStat dynamicStat = new DynamicStat();
    private final TimeTracker timeTracker = new TimeTracker();
    private final MonitorParams monitorParams = new MonitorParams();
    private AdEventExtra eventExtra;
    private boolean rewardStage;
    private boolean liveAd;

    public AdItem(JSONObject json) {
        super(json);
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getWeight() {
        return json.optInt("weight");
    }

    public long getAdId() {
        // Same value as getId, which is parsed once from the id key and is 0 when that key is
        // missing.
        return getId();
    }

    public String getVideoId() {
        return json.optString("video_id");
    }

    public String getVideoModel() {
        return json.optString("video_model");
    }

    public int getVideoWidth() {
        return json.optInt("video_width");
    }

    public int getVideoHeight() {
        return json.optInt("video_height");
    }


    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    /** Video length in seconds. */
    public int getVideoDuration() {
        return json.optInt("video_duration");
    }

    /** Seconds of play that count as an effective play. */
    public int getEffectivePlayTime() {
        return json.optInt("effective_play_time");
    }

    public String getVideoGroupId() {
        return json.optString("video_group_id");
    }

    /**
     * Each call builds a new list from the JSON array, and a missing key gives an empty list.
     */
    public List<String> getPlayTrackUrls() {
        return urls("play_track_url_list");
    }

    public List<String> getPlayOverTrackUrls() {
        return urls("playover_track_url_list");
    }

    public List<String> getEffectivePlayTrackUrls() {
        return urls("effective_play_track_url_list");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getAvatarUrl() {
        return json.optString("avatar_url");
    }

    public String getButtonText() {
        return json.optString("button_text");
    }

    public String getCoverUrl() {
        return json.optString("cover_url");
    }

    public String getRewardTip() {
        return json.optString("reward_tip");
    }

    public String getSource() {
        return json.optString("source");
    }

    public String getFragmentType() {
        return json.optString("fragment_type");
    }

    /** Seconds of play that earn the reward. */
    public int getRewardSeconds() {
        // Falls back to the video length when reward_seconds is absent. With video_duration 30 and
        // no reward keys this returns 30, and getRewardDuration also returns 30; with
        // reward_seconds 15, both return 15.
        return json.optInt("reward_seconds", getVideoDuration());
    }

    public int getRewardDuration() {
        // Chains on getRewardSeconds, so the lookup order is reward_duration, then reward_seconds,
        // then video_duration, then 0.
        return json.optInt("reward_duration", getRewardSeconds());
    }

    public int getShowCloseSeconds() {
        return json.optInt("show_close_seconds");
    }

    public int getRewardType() {
        return json.optInt("reward_type");
    }

    public boolean isWebAd() {
        // The type checks compare case-sensitively against exact strings. A missing type reads as
        // an empty string, so all five checks are then false.
        return "web".equals(getType());
    }

    public boolean isDownloadAd() {
        return "app".equals(getType());
    }

    public boolean isCallAd() {
        return "call".equals(getType());
    }

    public boolean isConsultAd() {
        return "consult".equals(getType());
    }

    public boolean isReserveAd() {
        return "reserve".equals(getType());
    }

    public boolean isCustomMaskEnabled() {
        return json.optBoolean("custom_mask_enabled");
    }

    public boolean isEndCardEnabled() {
        return json.optBoolean("end_card_enabled");
    }

    public boolean isFullScreen() {
        return json.optBoolean("full_screen");
    }

    public boolean isHorizontalVideo() {
        // Horizontal means strictly wider than tall. A 1920 by 1080 video is horizontal; a square
        // video, or one with both sizes missing (0 by 0), is not.
        return getVideoWidth() > getVideoHeight();
    }

    public boolean isMute() {
        return json.optBoolean("mute");
    }

    public boolean isRewardEnabled() {
        // Defaults to true, unlike the other flags here, so an ad without the key counts as
        // rewardable.
        return json.optBoolean("reward_enabled", true);
    }

    public boolean isStageRewardEnabled() {
        return json.optBoolean("stage_reward_enabled");
    }

    public boolean isReportRewardEvent() {
        return json.optBoolean("report_reward_event");
    }

    public boolean isMultiMaterial() {
        return json.optBoolean("multi_material");
    }

    public boolean isBackgroundStyle() {
        return json.optBoolean("background_style");
    }

    public boolean needAttachFragment() {
        return json.optBoolean("attach_fragment");
    }

    public boolean isRewardStage() {
        return rewardStage;
    }

    public void setRewardStage(boolean rewardStage) {
        this.rewardStage = rewardStage;
    }

    public boolean isLiveAd() {
        return liveAd;
    }

    public void setLiveAd(boolean liveAd) {
        this.liveAd = liveAd;
    }

    public AdEventExtra getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(AdEventExtra eventExtra) {
        this.eventExtra = eventExtra;
    }

    /** The raw JSON of the ad; the Lynx page gets it as its data. */
    public JSONObject getRawData() {
        // Returns the live backing object, the same one that getAdDataJson and toJsonObject
        // return. Changes made to it therefore alter every JSON-backed getter of this ad.
        return json;
    }

    public JSONObject getAdDataJson() {
        return json;
    }

    /** A live ad whose room is gone is not handed to the page. */
    public boolean shouldSkipAdData() {
        return json.optBoolean("skip_ad_data");
    }

    public DynamicStyleModel getDynamicStyle() {
        // getDynamicStyle and getDynamicMeta both return the Lynx config parsed at construction,
        // which is null when the JSON had no dynamic_ad object.
        return getLynxConfig();
    }

    public DynamicStyleModel getDynamicMeta() {
        return getLynxConfig();
    }

    public DynamicStat getDynamicStat() {
        return dynamicStat;
    }

    public TimeTracker getTimeTracker() {
        return timeTracker;
    }

    public MonitorParams getMonitorParams() {
        return monitorParams;
    }

    /** Load steps and render times of the Lynx page. */
    public static class DynamicStat {
        private long createTime;
        private int loadStep;
        private long renderStartTime;
        private long renderEndTime;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setLoadStep(int loadStep) {
            this.loadStep = loadStep;
        }

        public int getLoadStep() {
            return loadStep;
        }

        public void setRenderStartTime(long renderStartTime) {
            this.renderStartTime = renderStartTime;
        }

        public void setRenderEndTime(long renderEndTime) {
            this.renderEndTime = renderEndTime;
        }
    }

    /** Times of the page: start, pause, stay. */
    public static class TimeTracker {
        private long nativeStartTime;
        private long pauseTime;
        private long stayDuration;
        private long timestamp;

        public void setNativeStartTime(long nativeStartTime) {
            this.nativeStartTime = nativeStartTime;
        }

        public void setPauseTime(long pauseTime) {
            this.pauseTime = pauseTime;
        }

        public void setStayDuration(long stayDuration) {
            this.stayDuration = stayDuration;
        }

        public long getStayDuration() {
            return stayDuration;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /** Monitor timings of the video. */
    public static class MonitorParams {
        private long videoRenderTime;

        public void setVideoRenderTime(long videoRenderTime) {
            this.videoRenderTime = videoRenderTime;
        }

        public long getVideoRenderTime() {
            return videoRenderTime;
        }
    }

    /** Playback state the page keeps for this ad. */
    public static class VideoStatus {
        /**
         * All three values start at 0 until a caller sets them.
         */
        private int playPosition;
        private int playStage;
        private int playStatus;

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayStage(int playStage) {
            this.playStage = playStage;
        }

        public int getPlayStage() {
            return playStage;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public int getPlayStatus() {
            return playStatus;
        }
    }
}
