/*
 * Holds one ad's timing record: raw timestamps that callers set as events happen, durations
 * derived from them, and status codes reported later. Timestamp setters store values as given.
 * Every duration setter except setTotalDuration and setPlayDuration passes through clampDuration,
 * which stores 0 for anything negative or above DANGER_ERROR_TIME. AdMonitor fills the record
 * across the ad's life, and its reportFirstFrame turns the timestamps into stage durations. Pause
 * tracking adds closed pause spans to accumulatedPlayTime and can include an open span when read.
 */
package com.ss.android.excitingvideo.monitor;

/**
 * description : 广告请求的时间数据
 */
public class AdTimingData {

    /**
     * Upper bound for a stored duration; clampDuration keeps exactly 10,000,000 but turns
     * 10,000,001 into 0.
     */
    private static final long DANGER_ERROR_TIME = 10000000L;

    private String adFrom;
    private String creatorId;

    // 后台返回广告条数
    private int adCount;
    /**
     * Written by reportFetchTemplateData and reported as enter_from by reportFirstFrame.
     */
    private int enterFrom;

    /**
     * accumulatedPlayTime sums pause spans; a pauseStartTime of 0 means no pause is open.
     */
    private long accumulatedPlayTime;
    private long pauseStartTime;

    // 播放时长
    private long playDuration;
    // 播放状态码
    private int playStatus = 1;
    // 播放时长埋点状态码
    private int playDurationStatus = 5;
    // Lynx 状态码
    private int lynxStatus;

    /**
     * 激励监听回调耗时 = 激励视频任务-LAUNCH阶段耗时 + 总网络请求耗时 + 模板加载阶段耗时 + 首帧渲染耗时
     * + ad兜底阶段耗时 + ad播放器耗时
     */
    private long totalDuration;
    /**
     * These stage durations are written only through clamping setters, so each holds 0 or a value
     * up to DANGER_ERROR_TIME. reportFirstFrame sums six of them into totalDuration.
     */
    private long launchDuration;
    private long renderDuration;
    private long netRequestDuration;
    private long templateLoadDuration;
    private long fallbackDuration;
    private long playerRenderDuration;
    private long cacheDataDuration;
    private boolean preload;

    /**
     * Subtracted from startTime or renderStartTime in reportFirstFrame to give the launch stage.
     */
    private long adRequestTime;

    /**
     * Raw timestamps stored without checks and 0 until set; reportFirstFrame pairs them into stage
     * spans.
     */
    private long renderStartTime;
    private long templateLoadEndTime;
    private long startTime;
    private long templateLoadedTime;
    private long renderEndTime;
    private long playerReadyTime;
    /**
     * A positive value, set by reportLynxFallback when a fallback fails, switches the launch
     * formula on reportFirstFrame's non-Lynx path.
     */
    private long lynxFallbackTime;
    private long cacheDataTime;

    /**
     * Set to true by reportLynxJsbError.
     */
    private boolean hasError;

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAccumulatedPlayTime(long accumulatedPlayTime) {
        this.accumulatedPlayTime = accumulatedPlayTime;
    }

    /**
     * Expects setPauseStartTime to have opened a pause. It adds the span (10,000 to 12,500 adds
     * 2,500) and resets pauseStartTime to 0, so the next read sees no open pause.
     */
    public void endPause(long pauseEndTime) {
        this.accumulatedPlayTime += pauseEndTime - this.pauseStartTime;
        this.pauseStartTime = 0;
    }

    public void setPauseStartTime(long pauseStartTime) {
        this.pauseStartTime = pauseStartTime;
    }

    /**
     * Clamped on read. With 4,000 already accumulated and a pause open since 10,000, a stopTime of
     * 12,500 gives 6,500; the open span is not added to the stored total.
     */
    public long getAccumulatedPlayTime(long stopTime) {
        if (pauseStartTime == 0) {
            return clampDuration(accumulatedPlayTime);
        }
        return clampDuration(accumulatedPlayTime + stopTime - pauseStartTime);
    }

    public long getPlayDuration() {
        return playDuration;
    }

    /**
     * Stored unclamped, unlike the stage durations.
     */
    public void setPlayDuration(long duration) {
        this.playDuration = duration;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPlayDurationStatus() {
        return playDurationStatus;
    }

    public void setPlayDurationStatus(int playDurationStatus) {
        this.playDurationStatus = playDurationStatus;
    }

    public int getLynxStatus() {
        return lynxStatus;
    }

    public void setLynxStatus(int lynxStatus) {
        this.lynxStatus = lynxStatus;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * Stored unclamped; reportFirstFrame passes the sum of six clamped stages.
     */
    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getLaunchDuration() {
        return launchDuration;
    }

    public void setLaunchDuration(long launchDuration) {
        this.launchDuration = clampDuration(launchDuration);
    }

    public long getNetRequestDuration() {
        return netRequestDuration;
    }

    public void setNetRequestDuration(long netRequestDuration) {
        this.netRequestDuration = clampDuration(netRequestDuration);
    }

    public long getTemplateLoadDuration() {
        return templateLoadDuration;
    }

    public void setTemplateLoadDuration(long templateLoadDuration) {
        this.templateLoadDuration = clampDuration(templateLoadDuration);
    }

    public long getRenderDuration() {
        return renderDuration;
    }

    public void setRenderDuration(long renderDuration) {
        this.renderDuration = clampDuration(renderDuration);
    }

    public long getFallbackDuration() {
        return fallbackDuration;
    }

    public void setFallbackDuration(long fallbackDuration) {
        this.fallbackDuration = clampDuration(fallbackDuration);
    }

    public long getPlayerRenderDuration() {
        return playerRenderDuration;
    }

    public void setPlayerRenderDuration(long playerRenderDuration) {
        this.playerRenderDuration = clampDuration(playerRenderDuration);
    }

    public long getCacheDataDuration() {
        return cacheDataDuration;
    }

    /**
     * Like the other duration setters, this stores the value through clampDuration, so negative or
     * oversized differences reach duration_cache_data as 0.
     */
    public void setCacheDataDuration(long cacheDataDuration) {
        this.cacheDataDuration = clampDuration(cacheDataDuration);
    }

    public long getAdRequestTime() {
        return adRequestTime;
    }

    public long getRenderStartTime() {
        return renderStartTime;
    }

    public void setRenderStartTime(long renderStartTime) {
        this.renderStartTime = renderStartTime;
    }

    public long getTemplateLoadEndTime() {
        return templateLoadEndTime;
    }

    public void setTemplateLoadEndTime(long templateLoadEndTime) {
        this.templateLoadEndTime = templateLoadEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTemplateLoadedTime(long templateLoadedTime) {
        this.templateLoadedTime = templateLoadedTime;
    }

    public long getTemplateLoadedTime() {
        return templateLoadedTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRenderEndTime() {
        return renderEndTime;
    }

    public void setRenderEndTime(long renderEndTime) {
        this.renderEndTime = renderEndTime;
    }

    public long getPlayerReadyTime() {
        return playerReadyTime;
    }

    public void setPlayerReadyTime(long playerReadyTime) {
        this.playerReadyTime = playerReadyTime;
    }

    public long getLynxFallbackTime() {
        return lynxFallbackTime;
    }

    public void setLynxFallbackTime(long lynxFallbackTime) {
        this.lynxFallbackTime = lynxFallbackTime;
    }

    public long getCacheDataTime() {
        return cacheDataTime;
    }

    public void setCacheDataTime(long cacheDataTime) {
        this.cacheDataTime = cacheDataTime;
    }

    public boolean hasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    /**
     * Out-of-range values become 0 rather than being capped at the bound, so -5 gives 0 and
     * 20,000,000 gives 0.
     */
    private long clampDuration(long duration) {
        if (duration < 0 || duration > DANGER_ERROR_TIME) {
            return 0L;
        }
        return duration;
    }
}
