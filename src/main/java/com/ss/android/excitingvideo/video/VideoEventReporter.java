/*
 * Turns a video player's lifecycle callbacks for one ad item into ad event tracking through
 * ExcitingVideoManager, third-party URL pings through AdTrackReporter, and monitoring and error
 * reports through AdMonitor and AdErrorReporter, while writing numeric play status, stage and
 * position into the item's video status. Instance state links the callbacks. The time saved by
 * onLoadStart feeds load_time in the load parameters. setReady must be called with true before
 * onPlay does anything. The hasStarted and playOver flags choose between play and replay and gate
 * pause and break reports, and anchorTriggered limits the effective-play ping to one per instance.
 */
package com.ss.android.excitingvideo.video;

import android.content.Context;

import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.InspireAdModel;
import com.ss.android.excitingvideo.monitor.AdErrorReporter;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.track.AdTrackReporter;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

public class VideoEventReporter {
    /**
     * context and tag go to every trackEvent call; dynamicStyle adds a dynamic_style flag to the
     * extra data and picks the "lynx_video_ad" or "native_video_ad" label for error reports.
     */
    private Context context;
    private AdItem adModel;
    private String tag;
    private boolean dynamicStyle;

    /**
     * Changed only through setReady; while false, onPlay returns without updating status or
     * tracking.
     */
    private boolean ready;
    /**
     * Wall-clock milliseconds from onLoadStart; buildLoadParams subtracts it from the current
     * time, so onLoadStart must run first for load_time to mean anything.
     */
    private long loadStartTime;
    /**
     * Set by the first accepted onPlay and never cleared; pause and break callbacks are ignored
     * until then.
     */
    private boolean hasStarted;
    /**
     * Last position given to onPlayPause, reused by onPlayContinue.
     */
    private int pausePosition;
    /**
     * Set by onPlayOver and never cleared, so every later onPlay reports replay and onPlayBreak
     * stops sending play_break.
     */
    private boolean playOver;
    /**
     * Guards the effective-play ping so it fires at most once per reporter.
     */
    private boolean anchorTriggered;

    public VideoEventReporter(Context context, AdItem adModel, String tag, boolean dynamicStyle) {
        this.context = context;
        this.adModel = adModel;
        this.tag = tag;
        this.dynamicStyle = dynamicStyle;
    }

    public void onLoadStart() {
        if (adModel == null) {
            return;
        }
        loadStartTime = System.currentTimeMillis();
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(2);
            adModel.getVideoStatus().setPlayStage(1);
        }
        // Unlike the other events, this passes no params object; log extra and the style flag go
        // to trackEventWithStyle as separate arguments.
        ExcitingVideoManager.getInstance()
                           .trackEventWithStyle(context, tag, "load_start", adModel.getAdId(), null,
                                   adModel.getLogExtra(), dynamicStyle);
    }

    public void onLoadFinish() {
        if (adModel == null) {
            return;
        }
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(6);
        }
        // With isReady true and isPlayFailed false, the extra data carries load_status
        // "load_success" and load_time, but no error fields.
        ExcitingVideoManager.getInstance().trackEvent(context, tag, "load_finish",
                adModel.getAdId(), buildLoadParams(true, false, dynamicStyle, 0, ""));
    }

    public void onPlay() {
        if (adModel == null || !ready) {
            return;
        }
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(3);
            adModel.getVideoStatus().setPlayStage(2);
        }
        // Replay needs both a prior play and completion; for example play, play_over, play gives
        // play, play_over, replay. Any onPlay before completion, including a second one after a
        // pause, takes the else branch and pings the play URLs again.
        if (hasStarted && playOver) {
            ExcitingVideoManager.getInstance().trackEvent(context, tag, "replay",
                    adModel.getAdId(), buildPlayParams(false, 0, false));
        } else {
            hasStarted = true;
            if (!adModel.getPlayTrackUrls().isEmpty()) {
                AdTrackReporter.trackPlay(adModel, adModel.getPlayTrackUrls());
            }
            ExcitingVideoManager.getInstance().trackEvent(context, tag, "play",
                    adModel.getAdId(), buildPlayParams(false, 0, false));
        }
    }

    public void onPlayPause(int currentPosition) {
        if (adModel == null || !hasStarted) {
            return;
        }
        // Kept so onPlayContinue can report the same position and percent as the pause.
        pausePosition = currentPosition;
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(4);
        }
        ExcitingVideoManager.getInstance()
                           .trackEvent(context, tag, "play_pause", adModel.getAdId(),
                                   buildPlayParams(false, currentPosition, true));
    }

    public void onPlayContinue() {
        if (adModel == null) {
            return;
        }
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(3);
        }
        // Reports the stored pause position, not the current one, and does not check hasStarted.
        ExcitingVideoManager.getInstance()
                           .trackEvent(context, tag, "play_continue", adModel.getAdId(),
                                   buildPlayParams(false, pausePosition, true));
    }

    public void onPlayProgress(int currentPosition) {
        if (adModel != null && adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayPosition(currentPosition);
        }
        // Fires the effective-play tracking once, when playback reaches the configured second
        if (adModel != null && !anchorTriggered) {
            // Integer division truncates, so 5999 ms is second 5. The ping fires only when the
            // truncated second equals the configured effective time exactly; with a time of 5, a
            // progress callback between 5000 and 5999 ms is needed, and a time of 0 never fires.
            int currentSecond = currentPosition / 1000;
            if (currentSecond > 0 && currentSecond == adModel.getEffectivePlayTime()
                    && !adModel.getEffectivePlayTrackUrls().isEmpty()) {
                if (!anchorTriggered) {
                    anchorTriggered = true;
                    AdTrackReporter.trackPlayValid(adModel, adModel.getEffectivePlayTrackUrls());
                }
            }
        }
    }

    public void onPlayOver() {
        if (adModel == null) {
            return;
        }
        // Set before the event is sent, so later onPlay and onPlayBreak calls see completion.
        playOver = true;
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStage(4);
        }
        if (!adModel.getPlayOverTrackUrls().isEmpty()) {
            AdTrackReporter.trackPlayOver(adModel, adModel.getPlayOverTrackUrls());
        }
        // isPlayOver true makes duration equal the full video length and percent 100, whatever the
        // position.
        ExcitingVideoManager.getInstance()
                           .trackEvent(context, tag, "play_over",
                                   adModel.getAdId(), buildPlayParams(true, 0, true));
    }

    public void onPlayFailed(boolean isSystemError, Error error) {
        if (adModel == null) {
            return;
        }
        if (adModel.getVideoStatus() != null) {
            adModel.getVideoStatus().setPlayStatus(5);
        }
        // With isReady true and isPlayFailed true, the extra data holds error_code and error_msg
        // but no load_status or load_time.
        ExcitingVideoManager.getInstance()
                           .trackEvent(context, tag, "play_failed",
                                   adModel.getAdId(), buildLoadParams(true, true,
                                   dynamicStyle, error.code, error.description));
        // Non-system errors also produce a load_finish with load_status "load_failed", the error
        // fields and load_time.
        if (!isSystemError) {
            ExcitingVideoManager.getInstance()
                               .trackEvent(context, tag, "load_finish",
                                       adModel.getAdId(), buildLoadParams(false, false, dynamicStyle,
                                               error.code, error.description));
        }
        // Every play failure reaches both the monitor and the error reporter, whichever branch ran
        // above.
        reportError(error.code, error.description);
    }

    /**
     * Sends no tracking event and updates no status; only first-frame monitoring and a play error
     * report tagged with errorType.
     */
    public void onLoadFailed(int errorType) {
        AdMonitor.reportVideoFirstFrame(adModel, errorType, 1, dynamicStyle);
        AdMonitor.reportFirstFrame(adModel, dynamicStyle);
        AdErrorReporter.reportVideoPlayError(adModel, 0, 0, null,
                dynamicStyle ? "lynx_video_ad" : "native_video_ad", errorType);
    }

    public void onPlayBreak(int currentPosition) {
        if (adModel == null || !hasStarted) {
            return;
        }
        // A break after completion is not tracked, but progress is still reported below.
        if (!playOver) {
            ExcitingVideoManager.getInstance()
                               .trackEvent(context, tag, "play_break", adModel.getAdId(),
                                       buildPlayParams(false, currentPosition, true));
        }
        // Whole seconds by truncation, for example 12345 ms gives 12.
        int playSecond = currentPosition / 1000;
        reportProgress(playSecond);
    }

    /**
     * Returns null only when there is no ad item. Video duration is in seconds and is scaled to
     * milliseconds; for a 15 s video paused at 6000 ms, duration is 6000, video_length 15000 and
     * percent 40. The division is floating point, so a zero duration throws nothing.
     */
    private JSONObject buildPlayParams(boolean isPlayOver, int currentPosition,
            boolean needProgress) {
        if (adModel == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        try {
            if (needProgress) {
                int duration = adModel.getVideoDuration() * 1000;
                params.put("duration", isPlayOver ? duration : currentPosition);
                params.put("video_length", duration);
                params.put("percent",
                        isPlayOver ? 100 : (int) (100 * ((currentPosition * 1.0) / duration)));
            }
            params.put("log_extra", adModel.getLogExtra());
            params.put("is_ad_event", "1");
            params.put("ad_extra_data", buildExtraData());
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Holds the same style and live fields as buildLoadParams; anchor_id is always empty, and
     * room_id is the live room id as text or empty when there is no room.
     */
    private JSONObject buildExtraData() {
        JSONObject extraData = new JSONObject();
        try {
            if (dynamicStyle) {
                extraData.put("dynamic_style", 1);
            }
            if (AppChannelUtils.isLiveEnabled() && adModel instanceof InspireAdModel) {
                InspireAdModel inspireAdModel = (InspireAdModel) adModel;
                extraData.put("anchor_id", "");
                extraData.put("anchor_open_id", inspireAdModel.getAnchorOpenId());
                extraData.put("room_id",
                        inspireAdModel.getLiveRoom() != null ? inspireAdModel.getLiveRoom().getId() + "" : "");
            }
        } catch (Exception e) {
        }
        return extraData;
    }

    /**
     * Load-error monitoring and play-error reporting for one failure; the 1 passed to the error
     * reporter separates these from onLoadFailed's reports, which pass 0.
     */
    private void reportError(int errorCode, String errorDescription) {
        AdMonitor.reportVideoLoadError(adModel, errorCode, errorDescription, 0, 1, dynamicStyle);
        AdErrorReporter.reportVideoPlayError(adModel, 1, errorCode,
                errorDescription, dynamicStyle ? "lynx_video_ad"
                        : "native_video_ad", 0);
    }

    private void reportProgress(int playSecond) {
        AdMonitor.reportVideoPlayEffective(adModel, hasStarted, playOver, playSecond, 1, dynamicStyle);
    }

    /**
     * The dynamicStyle parameter shadows the field; every caller passes the field. Error fields
     * appear when not ready or when play failed; load status and time appear only when play did
     * not fail. A null ad item makes getLogExtra throw inside the try, leaving only is_ad_event.
     */
    private JSONObject buildLoadParams(boolean isReady, boolean isPlayFailed, boolean dynamicStyle,
            int errorCode, String errorMessage) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_ad_event", "1");
            params.put("log_extra", adModel.getLogExtra());
            JSONObject extraData = new JSONObject();
            if (!isReady || isPlayFailed) {
                extraData.put("error_code", errorCode);
                extraData.put("error_msg", errorMessage);
            }
            if (!isPlayFailed) {
                extraData.put("load_status", isReady ? "load_success" : "load_failed");
                extraData.put("load_time", System.currentTimeMillis() - loadStartTime);
            }
            if (dynamicStyle) {
                extraData.put("dynamic_style", 1);
            }
            if (AppChannelUtils.isLiveEnabled() && adModel instanceof InspireAdModel) {
                InspireAdModel inspireAdModel = (InspireAdModel) adModel;
                extraData.put("anchor_id", "");
                extraData.put("anchor_open_id", inspireAdModel.getAnchorOpenId());
                extraData.put("room_id",
                        inspireAdModel.getLiveRoom() != null ? inspireAdModel.getLiveRoom().getId() + "" : "");
            }
            params.put("ad_extra_data", extraData);
        } catch (Exception e) {
        }
        return params;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
