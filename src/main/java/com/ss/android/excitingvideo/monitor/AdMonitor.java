/*
 * Builds monitoring events for the reward-video ad flow and sends each one two ways: to
 * MonitorManager's reportEvent with the category, metric and log-extra objects, and to the host's
 * event tracker through reportEvent. Each report method starts from createBaseParams or
 * createAdParams, fills category, metric and extra fields, and calls sendMonitorEvent, which first
 * adds the shared ad fields. Several methods also write timestamps and durations into the ad's
 * AdTimingData, so call order matters. reportAdRequestSuccess stores ad_from and creator_id, which
 * createAdParams later reads, and reportFirstFrame combines timestamps recorded by earlier calls.
 * Most report methods wrap event building in try/catch and only log failures.
 */
package com.ss.android.excitingvideo.monitor;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.request.AdRequest;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.sdk.VideoParams;
import com.ss.android.excitingvideo.util.ExcitingLogger;
import com.ss.android.excitingvideo.util.VideoResolutionUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 激励广告监控埋点上报
 */
public class AdMonitor {
    /**
     * Added by createBaseParams and addEventV3AdParams with putOpt, so the app_id key is left out
     * while this is null.
     */
    private static String appId;
    /**
     * Filled lazily by getProcessName, so the /proc read happens once and every later event reuses
     * the result.
     */
    private static String cachedProcessName;

    /**
     * Records request facts into the ad's AdTimingData, then emits bdar_ad_request. The facts are
     * the source, the creator, the network duration through the clamping setter, the ad count and
     * the preload flag. It returns without reporting when the model or its timing data is missing.
     * createAdParams reads ad_from and creator_id from this timing data, so this call must run
     * before the ad-level reports for them to carry those fields.
     */
    public static void reportAdRequestSuccess(AdRequest adRequest, int isSuccess, int errorCode, String errorMsg,
                                              AdModel2 adModel, int adCount, int rewardAdType,
                                              boolean isPreload) {
        if (adRequest == null || adModel == null || adModel.getTimingData() == null) {
            return;
        }
        try {
            int httpCode = -1;
            String requestId = null;
            String adInfo;
            EventParams eventParams = createBaseParams();
            // Without a response, http_code stays -1 and there is no response body to attach.
            if (adRequest.getResponse() != null) {
                httpCode = adRequest.getResponse().getHttpCode();
                requestId = adRequest.getResponse().getRequestId();
                adInfo = adRequest.getResponse().getResponseBody();
            } else {
                adInfo = null;
            }
            String adFrom = null;
            String creatorId = null;
            if (adRequest.getAdParamsModel() != null) {
                adFrom = adRequest.getAdParamsModel().getAdFrom();
                creatorId = adRequest.getAdParamsModel().getCreatorId();
            }
            AdTimingData adTimingData = adModel.getTimingData();
            adTimingData.setAdFrom(adFrom);
            adTimingData.setCreatorId(creatorId);
            adTimingData.setNetRequestDuration(adRequest.getDuration());
            adTimingData.setAdCount(adCount);
            adTimingData.setPreload(isPreload);
            adModel.setTimingData(adTimingData);
            eventParams.getCategory().put("is_success", isSuccess);
            eventParams.getCategory().put("http_code", httpCode);
            eventParams.getCategory().put("ad_from", adFrom);
            eventParams.getCategory().put("creator_id", creatorId);
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getCategory().put("is_lynx", adModel.isLynx() ? 1 : 0);
            eventParams.getCategory().put("is_preload", isPreload ? 1 : 0);
            eventParams.getCategory().put("ad_count", adCount);
            putAdUnitIdStatus(adRequest, eventParams);
            eventParams.getMetric().put("duration", adRequest.getDuration());
            eventParams.getExtra().put("url", adRequest.getUrl());
            eventParams.getExtra().put("start_time", adRequest.getStartTime());
            // The raw response body goes into extra only when isSuccess is 0.
            if (isSuccess == 0) {
                eventParams.getExtra().put("ad_info", adInfo);
            }
            sendMonitorEvent("bdar_ad_request", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the shared fields to the extra object, then sends the same event name twice.
     * MonitorManager gets the category, metric and log-extra objects, and reportEvent gets the
     * log-extra object. reportEvent adds a category key to that object after MonitorManager has
     * been called. adModel may be null, in which case only the ad-independent shared fields are
     * added.
     */
    private static void sendMonitorEvent(String eventName, AdModel2 adModel, EventParams eventParams) {
        addEventV3AdParams(eventParams.getExtra(), adModel);
        MonitorManager.getInstance().reportEvent(eventName, eventParams.getCategory(), eventParams.getMetric(),
                eventParams.getLogExtra());
        reportEvent(eventName, eventParams.getLogExtra());
    }

    /**
     * Sets ad_unit_id_status from the request's parameter map. It is 0 when ad_unit_id has a
     * non-empty string form, 1 when the map is null, and 2 when the key is missing, null or empty.
     * Nothing is added when the request has no params model, or when put throws a JSONException,
     * which is swallowed here.
     */
    private static void putAdUnitIdStatus(AdRequest adRequest, EventParams eventParams) {
        ExcitingAdParamsModel model = adRequest.getAdParamsModel();
        if (model == null) {
            return;
        }
        int adIdStatus = 0;
        try {
            Map<String, Object> mpParamsDataMap = model.getMpParamsDataMap();
            if (mpParamsDataMap == null) {
                adIdStatus = 1;
            } else {
                Object adUnitId = mpParamsDataMap.get("ad_unit_id");
                if (adUnitId == null || TextUtils.isEmpty(adUnitId.toString())) {
                    adIdStatus = 2;
                }
            }
            eventParams.getCategory().put("ad_unit_id_status", adIdStatus);
        } catch (JSONException e) {

        }
    }

    /**
     * Emits the same bdar_ad_request event as the success path, but for requests that produced no
     * ad model. is_success, is_lynx, is_preload and ad_count are fixed at 0, no timing data is
     * touched, and request_id comes from the response when one exists. Passing null to
     * sendMonitorEvent means no creative_id or model request_id is added.
     */
    public static void reportAdRequestFailure(AdRequest adRequest, int errorCode, String errorMsg, int rewardAdType) {
        if (adRequest == null) {
            return;
        }
        try {
            int httpCode = -1;
            String adFrom = null;
            String creatorId = null;
            String requestId = null;
            EventParams eventParams = createBaseParams();
            if (adRequest.getResponse() != null) {
                httpCode = adRequest.getResponse().getHttpCode();
                requestId = adRequest.getResponse().getRequestId();
            }
            if (adRequest.getAdParamsModel() != null) {
                adFrom = adRequest.getAdParamsModel().getAdFrom();
                creatorId = adRequest.getAdParamsModel().getCreatorId();
            }
            eventParams.getCategory().put("is_success", 0);
            eventParams.getCategory().put("http_code", httpCode);
            eventParams.getCategory().put("ad_from", adFrom);
            eventParams.getCategory().put("creator_id", creatorId);
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getCategory().put("is_lynx", 0);
            eventParams.getCategory().put("is_preload", 0);
            eventParams.getCategory().put("ad_count", 0);
            eventParams.getMetric().put("duration", adRequest.getDuration());
            eventParams.getExtra().put("request_id", requestId);
            eventParams.getExtra().put("url", adRequest.getUrl());
            eventParams.getExtra().put("start_time", adRequest.getStartTime());
            sendMonitorEvent("bdar_ad_request", null, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the player render duration (clamped) and the current time as playerReadyTime before
     * the try, so these updates persist even if building the event fails. reportFirstFrame later
     * reads playerReadyTime. The duration goes into the metric unclamped.
     */
    public static void reportVideoFirstFrame(AdItem adModel, int duration, int rewardAdType, boolean isLynx) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        AdTimingData adTimingData = adModel.getTimingData();
        adTimingData.setPlayerRenderDuration(duration);
        adTimingData.setPlayerReadyTime(System.currentTimeMillis());
        try {
            EventParams eventParams = createAdParams((AdModel2) adModel);
            String videoSourceType = getVideoSourceType(adModel);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getCategory().put("is_lynx", isLynx ? 1 : 0);
            eventParams.getCategory().put("video_source_type", videoSourceType);
            eventParams.getCategory().put("resolution", VideoResolutionUtils.getVideoResolution());
            eventParams.getMetric().put("duration", duration);
            eventParams.getExtra().put("creative_id", adModel.getCreativeId());
            eventParams.getExtra().put("vid", adModel.getVideoId());
            sendMonitorEvent("bdar_video_first_frame", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same source-type and id fields as the first-frame event, but leaves the ad's timing
     * data unchanged.
     */
    public static void reportVideoLoadError(AdItem adModel, int errorCode, String errorMsg, int duration, int rewardAdType,
                                            boolean isLynx) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        try {
            EventParams eventParams = createAdParams((AdModel2) adModel);
            String videoSourceType = getVideoSourceType(adModel);
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getCategory().put("is_lynx", isLynx ? 1 : 0);
            eventParams.getCategory().put("video_source_type", videoSourceType);
            eventParams.getMetric().put("duration", duration);
            eventParams.getExtra().put("creative_id", adModel.getCreativeId());
            eventParams.getExtra().put("vid", adModel.getVideoId());
            sendMonitorEvent("bdar_video_load_error", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts seconds to milliseconds for the played time, the video length and the
     * effective-play threshold, then derives status. Status is 0 without a first frame, 3 after a
     * full loop, 2 when played time reaches the threshold, and 1 otherwise. For example, 15 s
     * played of a 30 s video with a 10 s threshold and no loop gives status 2 and play_progress
     * 0.5.
     */
    public static void reportVideoPlayEffective(AdItem adModel, boolean hasFirstFrame, boolean hasCompleteOneLoop,
                                                int duration, int rewardAdType, boolean isLynx) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        int durationMills = duration * 1000;
        try {
            EventParams eventParams = createAdParams((AdModel2) adModel);
            int videoDuration = adModel.getVideoDuration() * 1000;
            int playPolicy = adModel.getEffectivePlayTime() * 1000;
            int playStatus = 0;
            if (hasFirstFrame) {
                playStatus = hasCompleteOneLoop ? 3 : (durationMills >= playPolicy ? 2 : 1);
            }
            eventParams.getCategory().put("status", playStatus);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getCategory().put("is_lynx", isLynx ? 1 : 0);
            eventParams.getCategory().put("effective_time", playPolicy);
            eventParams.getMetric().put("duration", durationMills);
            eventParams.getMetric().put("total_duration", videoDuration);
            eventParams.getMetric().put("effective_time", playPolicy);
            // Skipped for a zero video length, where the float division would give an infinite or
            // NaN progress.
            if (videoDuration != 0) {
                eventParams.getMetric().put("play_progress", 1.0f * durationMills / videoDuration);
            }
            sendMonitorEvent("bdar_video_play_effective", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a failed fallback stores lynxFallbackTime. reportFirstFrame later treats a positive
     * value as the sign that the non-Lynx path went through a fallback, and computes
     * fallbackDuration from it. The reported duration is now minus startTime; it is unclamped and
     * not stored.
     */
    public static void reportLynxFallback(AdItem adModel, boolean isFallbackSuccess, int errorCode, String errorMsg) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        AdTimingData adTimingData = adModel.getTimingData();
        if (!isFallbackSuccess) {
            adTimingData.setLynxFallbackTime(System.currentTimeMillis());
        }
        long duration = System.currentTimeMillis() - adTimingData.getStartTime();

        try {
            EventParams eventParams = createAdParams((AdModel2) adModel);
            eventParams.getCategory().put("is_success", isFallbackSuccess ? 1 : 0);
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            eventParams.getMetric().put("duration", duration);
            eventParams.getExtra().put("video_id", adModel.getVideoId());
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_lynx_fallback", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the ad's timing data as having an error, then reports the code, the message, the
     * exception's stack trace as text, and the template URL when style info exists. A null
     * throwable yields an empty string from Log.getStackTraceString.
     */
    public static void reportLynxJsbError(AdModel2 adModel, int type, String jsMsg, Throwable ex, int rewardAdType) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        adModel.getTimingData().setHasError(true);

        try {
            EventParams eventParams = createAdParams(adModel);
            String errorStack = Log.getStackTraceString(ex);
            eventParams.getCategory().put("error_code", type);
            eventParams.getCategory().put("error_msg", jsMsg);
            eventParams.getCategory().put("stackTrace", errorStack);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_lynx_jsb_error", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as reportLynxJsbError under its own event name, but leaves hasError
     * untouched.
     */
    public static void reportLogInfo(AdModel2 adModel, int type, String jsMsg, Throwable ex, int rewardAdType) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        try {
            EventParams eventParams = createAdParams(adModel);
            String errorStack = Log.getStackTraceString(ex);
            eventParams.getCategory().put("error_code", type);
            eventParams.getCategory().put("error_msg", jsMsg);
            eventParams.getCategory().put("stackTrace", errorStack);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_log_info", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a render failure with code, message and template URL; no timing data is changed.
     */
    public static void reportLynxRenderError(AdModel2 adModel, int errorCode, String errorMsg, int rewardAdType) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        try {
            EventParams eventParams = createAdParams(adModel);
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_lynx_render_error", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures renderEndTime minus startTime. The metric gets this raw difference, while the
     * stored renderDuration goes through clampDuration, so with renderEndTime unset the metric is
     * negative and the stored value is 0. reportFirstFrame later overwrites renderDuration on the
     * Lynx path with renderEndTime minus templateLoadedTime.
     */
    public static void reportLynxRenderTime(AdModel2 adModel, int rewardAdType) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        AdTimingData adTimingData = adModel.getTimingData();
        long duration = adTimingData.getRenderEndTime() - adTimingData.getStartTime();
        adTimingData.setRenderDuration(duration);
        try {
            EventParams eventParams = createAdParams(adModel);
            eventParams.getCategory().put("reward_ad_type", rewardAdType);
            eventParams.getMetric().put("duration", duration);
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_lynx_render_time", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits raw and clamped values the same way as reportLynxRenderTime, here for
     * templateLoadedTime minus startTime. On failure the whole style info object goes into extra
     * rather than only its template URL.
     */
    public static void reportLynxTemplateLoadTime(AdModel2 adModel, boolean isSuccess) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        AdTimingData adTimingData = adModel.getTimingData();
        long duration = adTimingData.getTemplateLoadedTime() - adTimingData.getStartTime();
        adTimingData.setTemplateLoadDuration(duration);
        try {
            EventParams eventParams = createAdParams(adModel);
            eventParams.getCategory().put("is_success", isSuccess ? 1 : 0);
            eventParams.getMetric().put("duration", duration);
            if (!isSuccess) {
                if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                    eventParams.getExtra().put("style_info", adModel.getLynxConfig().getStyleInfo());
                }
            }
            sendMonitorEvent("bdar_lynx_template_load_time", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null adFrom is replaced by "error", so ad_from always has a value in this event.
     */
    public static void reportInvalidAdModel(String adFrom, String creatorId, String errMsg) {
        if (TextUtils.isEmpty(adFrom)) {
            adFrom = "error";
        }
        try {
            EventParams eventParams = createBaseParams();
            eventParams.getCategory().put("ad_from", adFrom);
            eventParams.getCategory().put("creator_id", creatorId);
            eventParams.getCategory().put("error_msg", errMsg);
            sendMonitorEvent("bdar_invaild_ad_model", null, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the recorded timestamps into per-stage durations, stores each through the clamping
     * setters, sums them into totalDuration and reports bdar_first_frame. It reads values written
     * earlier by four calls: the net request from reportAdRequestSuccess, playerReadyTime from
     * reportVideoFirstFrame, the fallback time from reportLynxFallback and enterFrom from
     * reportFetchTemplateData. It therefore belongs after that sequence.
     */
    public static void reportFirstFrame(AdModel2 adModel, boolean isLynx) {
        if (adModel == null || adModel.getTimingData() == null) {
            return;
        }
        AdTimingData adTimingData = adModel.getTimingData();
        // Lynx path example: adRequestTime 1000, startTime 1300, templateLoadedTime 1500,
        // renderEndTime 1800 and playerReadyTime 2100 give launch 300, template 200, render 300
        // and player 300.
        if (isLynx) {
            adTimingData.setLaunchDuration(adTimingData.getStartTime() - adTimingData.getAdRequestTime());
            adTimingData.setTemplateLoadDuration(adTimingData.getTemplateLoadedTime() - adTimingData.getStartTime());
            adTimingData.setRenderDuration(adTimingData.getRenderEndTime() - adTimingData.getTemplateLoadedTime());
            adTimingData.setPlayerRenderDuration(adTimingData.getPlayerReadyTime() - adTimingData.getRenderEndTime());
            adTimingData.setCacheDataDuration(adTimingData.getStartTime() - adTimingData.getCacheDataTime());
        } else {
            // A recorded fallback splits launch at startTime and counts the span up to
            // renderStartTime as fallback; without one, launch runs straight to renderStartTime.
            // fallbackDuration is not written on the Lynx path or the no-fallback path, so it
            // keeps any earlier value, 0 by default.
            if (adTimingData.getLynxFallbackTime() > 0) {
                adTimingData.setLaunchDuration(adTimingData.getStartTime() - adTimingData.getAdRequestTime());
                adTimingData.setFallbackDuration(adTimingData.getRenderStartTime() - adTimingData.getStartTime());
            } else {
                adTimingData.setLaunchDuration(adTimingData.getRenderStartTime() - adTimingData.getAdRequestTime());
            }
            // On this path templateLoadEndTime closes the render stage and opens the player stage.
            adTimingData.setRenderDuration(adTimingData.getTemplateLoadEndTime() - adTimingData.getRenderStartTime());
            adTimingData.setPlayerRenderDuration(adTimingData.getPlayerReadyTime() - adTimingData.getTemplateLoadEndTime());
            adTimingData.setCacheDataDuration(adTimingData.getRenderStartTime() - adTimingData.getCacheDataTime());
        }
        // The clamping setters turn any difference involving an unset (0) timestamp into 0. Every
        // component read back here is therefore 0 or at most 10,000,000.
        long netRequestDuration = adTimingData.getNetRequestDuration();
        long launchDuration = adTimingData.getLaunchDuration();
        long fallbackDuration = adTimingData.getFallbackDuration();
        long lynxTemplateDuration = adTimingData.getTemplateLoadDuration();
        long viewRenderDuration = adTimingData.getRenderDuration();
        long playerPrepareDuration = adTimingData.getPlayerRenderDuration();
        long cacheDuration = adTimingData.getCacheDataDuration();
        // cacheDuration is reported but left out of the sum. With the Lynx example above and a 250
        // ms net request, the total is 200 + 300 + 0 + 300 + 250 + 300 = 1350.
        long duration = lynxTemplateDuration + viewRenderDuration + fallbackDuration + launchDuration +
                netRequestDuration + playerPrepareDuration;
        adTimingData.setTotalDuration(duration);

        try {
            EventParams eventParams = createAdParams(adModel);
            // is_reback is 1 only when a positive fallback duration survived clamping;
            // reward_ad_type is fixed at 1 here rather than passed in.
            eventParams.getCategory().put("is_reback", fallbackDuration > 0 ? 1 : 0);
            eventParams.getCategory().put("is_lynx", isLynx ? 1 : 0);
            eventParams.getCategory().put("reward_ad_type", 1);
            eventParams.getCategory().put("enter_from", adTimingData.getEnterFrom());
            eventParams.getMetric().put("duration", duration);
            eventParams.getMetric().put("duration_launch", launchDuration);
            eventParams.getMetric().put("duration_net_request", netRequestDuration);
            eventParams.getMetric().put("duration_view_render", viewRenderDuration);
            eventParams.getMetric().put("duration_fallback", fallbackDuration);
            eventParams.getMetric().put("duration_player_render", playerPrepareDuration);
            eventParams.getMetric().put("duration_lynx_template_load", lynxTemplateDuration);
            eventParams.getMetric().put("duration_cache_data", cacheDuration);
            sendMonitorEvent("bdar_first_frame", adModel, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a caller-named event. Without a model or timing data it still reports the fixed
     * fields. With them it adds the status codes and the player and total first-frame durations
     * stored by reportVideoFirstFrame and reportFirstFrame. It also adds stay_duration, the
     * accumulated pause time up to now, including any pause still open. Failures go to the debug
     * logger instead of a printed stack trace.
     */
    public static void reportUserIndicator(AdModel2 adModel, String eventName, String refer) {
        try {
            EventParams eventParams = createAdParams(adModel);
            if (adModel != null && adModel.getTimingData() != null) {
                AdTimingData adTimingData = adModel.getTimingData();
                eventParams.getCategory().put("is_preload", adTimingData.isPreload() ? 1 : 0);
                eventParams.getCategory().put("play_status", adTimingData.getPlayStatus());
                eventParams.getCategory().put("play_duration_status", adTimingData.getPlayDurationStatus());
                eventParams.getCategory().put("lynx_status", adTimingData.getLynxStatus());
                eventParams.getMetric().put("player_first_frame", adTimingData.getPlayerRenderDuration());
                eventParams.getMetric().put("first_frame", adTimingData.getTotalDuration());
                eventParams.getMetric().put("stay_duration", adTimingData.getAccumulatedPlayTime(System.currentTimeMillis()));
                eventParams.getMetric().put("play_duration", adTimingData.getPlayDuration());
            }
            eventParams.getCategory().put("reward_ad_type", 1);
            eventParams.getCategory().put("net_status", 3);
            eventParams.getCategory().put("default_resolution", getResolutionType());
            eventParams.getCategory().put("refer", refer);
            eventParams.getExtra().put("timestamp", String.valueOf(System.currentTimeMillis()));
            sendMonitorEvent(eventName, adModel, eventParams);
        } catch (Exception e) {
            ExcitingLogger.debug(
                    "monitorUserIndicator() called with: eventName = [" + eventName + "] e " + Log.getStackTraceString(
                            e));
        }
    }

    /**
     * Stores the raw enterFrom on the timing data before reporting; this is what reportFirstFrame
     * later sends as enter_from. This event also uses the raw value, whereas
     * reportLoadTemplateError sends it through mapEnterFrom.
     */
    public static void reportFetchTemplateData(AdModel2 adModel, boolean isSuccess, int enterFrom, int cacheFrom,
                                               boolean geckoReady) {
        try {
            if (adModel != null && adModel.getTimingData() != null) {
                adModel.getTimingData().setEnterFrom(enterFrom);
            }
            EventParams eventParams = createAdParams(adModel);
            eventParams.getCategory().put("is_success", isSuccess ? 1 : 0);
            eventParams.getCategory().put("enter_from", enterFrom);
            eventParams.getCategory().put("cache_from", cacheFrom);
            eventParams.getCategory().put("gecko_ready", geckoReady ? 1 : 0);
            sendMonitorEvent("bdar_fetch_template_data", adModel, eventParams);
        } catch (Exception e) {
            ExcitingLogger.debug("monitorFetchTemplateData() called with: eventName = [bdar_fetch_template_data]"
                    + " e " + Log.getStackTraceString(e));
        }
    }

    /**
     * enter_from here is the mapEnterFrom value, so for example an input of 3 is reported as 4.
     */
    public static void reportLoadTemplateError(AdModel2 adModel, int enterFrom, int errorCode, String errorMsg) {
        try {
            EventParams eventParams = createAdParams(adModel);
            eventParams.getCategory().put("enter_from", mapEnterFrom(enterFrom));
            eventParams.getCategory().put("error_code", errorCode);
            eventParams.getCategory().put("error_msg", errorMsg);
            if (adModel.getLynxConfig() != null && adModel.getLynxConfig().getStyleInfo() != null) {
                eventParams.getExtra().put("template_url", adModel.getLynxConfig().getStyleInfo().getTemplateUrl());
            }
            sendMonitorEvent("bdar_load_template_error", adModel, eventParams);
        } catch (Exception e) {
            ExcitingLogger.debug("monitorLoadTemplateError() called with: eventName = [bdar_load_template_error] "
                    + "e " + Log.getStackTraceString(e));
        }
    }

    /**
     * Starts from the base fields and adds ad_from and creator_id from the timing data. A null
     * model or missing timing data yields only the base fields. A JSONException from put
     * propagates to the caller's catch.
     */
    private static EventParams createAdParams(AdModel2 adModel) throws JSONException {
        if (adModel == null) {
            return createBaseParams();
        }
        EventParams eventParams = createBaseParams();
        AdTimingData adTimingData = adModel.getTimingData();
        if (adTimingData != null) {
            eventParams.getCategory().put("ad_from", adTimingData.getAdFrom());
            eventParams.getCategory().put("creator_id", adTimingData.getCreatorId());
        }
        return eventParams;
    }

    /**
     * Each event starts with app_id (omitted through putOpt while null), the cached process name
     * and a fixed SDK version string.
     */
    private static EventParams createBaseParams() throws JSONException {
        EventParams eventParams = new EventParams();
        eventParams.getCategory().putOpt("app_id", appId);
        eventParams.getCategory().put("processName", getProcessName());
        eventParams.getCategory().put("sdk_version", "1.2.19-rc.0.1-bugfix");
        return eventParams;
    }

    /**
     * Caches the first non-null result, including the empty string from a failed read, so /proc is
     * not read again after that.
     */
    private static String getProcessName() {
        if (cachedProcessName == null) {
            cachedProcessName = readProcessName(Process.myPid());
        }
        return cachedProcessName;
    }

    /**
     * /proc/<pid>/cmdline holds the command-line arguments separated by NUL bytes. The loop stops
     * at the first byte that reads as 0, or at -1 at end of stream, so only the first argument,
     * the process name, is kept. ISO-8859-1 maps each byte to exactly one char. Any failure
     * returns an empty string, and the reader is closed in finally.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            processName.trimToSize();
            return processName.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a fixed category value to the caller's JSON object in place, then hands the object to
     * the host's event tracker if one is registered; without a tracker the event is dropped. A
     * failed put is only logged, and the event is still sent.
     */
    public static void reportEvent(String eventName, JSONObject extraJson) {
        try {
            extraJson.put("category", "umeng");
        } catch (JSONException e) {
            ExcitingLogger.debug(e.getMessage());
        }

        if (ExcitingVideoManager.getInstance().getEventTracker() != null) {
            ExcitingVideoManager.getInstance().getEventTracker().trackAdEvent(
                ExcitingVideoManager.getInstance().getContext(), eventName, extraJson);
        }
    }

    /**
     * Forwards the JSON as given, without the category key that reportEvent adds.
     */
    public static void reportRawEvent(String eventName, JSONObject extraJson) {
        if (ExcitingVideoManager.getInstance().getEventTracker() != null) {
            ExcitingVideoManager.getInstance().getEventTracker().trackAdEvent(
                ExcitingVideoManager.getInstance().getContext(), eventName, extraJson);
        }
    }

    /**
     * Uses putOpt, so app_id or request_id is left out when null. creative_id goes through
     * String.valueOf, so it is always present when a model is given.
     */
    private static void addEventV3AdParams(JSONObject extraJson, AdModel2 adModel) {
        try {
            extraJson.putOpt("has_v3", "1");
            extraJson.putOpt("params_for_special", "unify_ad_sdk");
            extraJson.putOpt("app_id", appId);
            if (adModel != null) {
                extraJson.putOpt("creative_id", String.valueOf(adModel.getCreativeId()));
                extraJson.putOpt("request_id", adModel.getRequestId());
            }
        } catch (JSONException e) {
            ExcitingLogger.debug("addEventV3AdParams e:" + e.toString());
        }
    }

    /**
     * A non-empty video model string takes precedence over a video id; a null VideoInfo, or both
     * values empty, gives "unknown".
     */
    private static String getVideoSourceType(AdItem adModel) {
        VideoInfo videoInfo = VideoInfo.fromParams(adModel);
        if (videoInfo != null) {
            if (!TextUtils.isEmpty(videoInfo.getVideoModel())) {
                return "video_model";
            } else if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
                return "video_id";
            }
        }
        return "unknown";
    }

    /**
     * Maps the configured resolution enum to a numeric code. With no params, no resolution, or an
     * enum value not listed, the code stays 2.
     */
    private static int getResolutionType() {
        VideoParams params = ExcitingVideoManager.getInstance().getVideoParams();
        int resolutionType = 2;
        if (params != null && params.getResolution() != null) {
            switch (params.getResolution()) {
                case Standard:
                    resolutionType = 0;
                    break;
                case High:
                    resolutionType = 1;
                    break;
                case H_High:
                    resolutionType = 8;
                    break;
                case ExtremelyHigh:
                    resolutionType = 3;
                    break;
                default:
                    break;
            }
        }
        return resolutionType;
    }

    /**
     * Reorders codes 1 to 5 onto 0 to 4 (1→0, 2→2, 3→4, 4→1, 5→3) and negates any other value, so
     * for example 7 becomes -7.
     */
    public static int mapEnterFrom(int enterFrom) {
        switch (enterFrom) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 1;
            case 5:
                return 3;
            default:
                return enterFrom * -1;
        }
    }

    /**
     * Maps 1→1, 2→3 and 4→2; any other input, 3 included, gives -1.
     */
    public static int mapCacheType(int cacheType) {
        switch (cacheType) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 4:
                return 2;
            default:
                return -1;
        }
    }
}
