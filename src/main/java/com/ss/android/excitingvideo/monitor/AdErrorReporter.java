/*
 * Builds and sends error-monitoring records for exciting-video ads. Each static report method
 * first fetches the MonitorSender from ExcitingVideoManager and returns without reporting if none
 * is set. It then fills a JSONObject category with fields from the ad, request or Lynx data.
 * Video-play, Lynx-fallback and request errors go out through monitorStatusRate with the caller's
 * type, while the three Lynx JS and exception reports go out through monitorEvent. Every record
 * carries the current process name, which getProcessName reads once from /proc and keeps in a
 * static field.
 */
package com.ss.android.excitingvideo.monitor;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.request.AdRequest;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AdErrorReporter {

    /**
     * Process name shared by all reports; null means it has not been read yet. A failed read
     * stores "" rather than null, so the read is not retried.
     */
    private static String cachedProcessName;

    /**
     * 广告视频播放错误率
     */
    public static void reportVideoPlayError(AdItem ad, int type, int errorCode, String errorMsg,
            String enterFrom, int fstFrameDur) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        // The sender check runs first; if either the sender or the ad is missing, nothing is
        // reported.
        if (ad == null) {
            return;
        }

        String metrics = "exciting_ad_video_play_error_rate";
        JSONObject extraInfo = null;
        JSONObject category = new JSONObject();
        // Any exception while filling the JSON is only printed; the partly filled category is
        // still sent below, possibly without later fields such as processName.
        try {
            category.put("creative_id", ad.getCreativeId());
            category.put("video_id", ad.getVideoId());
            category.put("error_code", errorCode);
            category.put("error_msg", errorMsg);
            category.put("enter_from", enterFrom);
            category.put("fst_frame_duration", fstFrameDur);
            // Stays "unknown" when fromParams returns null or both fields are empty; a non-empty
            // video model wins over a video id, so an ad with both set reports "video_model".
            String videoSourceType = "unknown";
            VideoInfo videoInfo = VideoInfo.fromParams(ad);
            if (videoInfo != null) {
                if (!TextUtils.isEmpty(videoInfo.getVideoModel())) {
                    videoSourceType = "video_model";
                } else if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
                    videoSourceType = "video_id";
                }
            }
            category.put("video_source_type", videoSourceType);
            extraInfo = new JSONObject();
            extraInfo.put("video_group_id", ad.getVideoGroupId());
            // extraInfo is stored as its JSON text, not as a nested object.
            category.put("extraInfo", extraInfo.toString());
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorStatusRate(metrics, type, category);
    }

    /**
     * lynx组件降级
     */
    public static void reportLynxFallbackError(
            AdItem item, int type, int errCode, String errMsg) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        if (item == null) {
            return;
        }

        // Only Lynx-rendered items count toward the fallback rate; non-Lynx items are skipped
        // entirely.
        if (!item.isLynx()) {
            return;
        }

        String metrics = "exciting_ad_lynx_fallback_rate";
        JSONObject extraInfo = null;
        JSONObject category = new JSONObject();
        try {
            category.put("creative_id", item.getCreativeId());
            category.put("video_id", item.getVideoId());
            category.put("error_code", errCode);
            category.put("error_msg", errMsg);
            // The template URL is added only when both the Lynx data and its template exist;
            // otherwise the url key is absent.
            if (item.getLynxData() != null && item.getLynxData().getLynxTemplate() != null) {
                category.put("url", item.getLynxData().getLynxTemplate().getUrl());
            }

            extraInfo = new JSONObject();
            extraInfo.put("video_group_id", item.getVideoGroupId());
            category.put("extraInfo", extraInfo.toString());
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorStatusRate(metrics, type, category);
    }

    /**
     * 广告请求错误率
     */
    public static void reportRequestError(AdRequest adRequest, int type, int errCode, String errMsg,
            String enterFrom) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        if (adRequest == null) {
            return;
        }

        String metrics = "exciting_ad_request_error_rate";
        JSONObject category = new JSONObject();
        try {
            category.put("url", adRequest.getUrl());
            category.put("start_time", adRequest.getStartTime());
            category.put("duration", adRequest.getDuration());
            // HTTP code and request id are written only when a response exists, so requests that
            // failed before getting one omit them.
            if (adRequest.getResponse() != null) {
                category.put("http_code", adRequest.getResponse().getHttpCode());
                category.put("request_id", adRequest.getResponse().getRequestId());
            }
            if (adRequest.getAdParamsModel() != null) {
                category.put("ad_from", adRequest.getAdParamsModel().getAdFrom());
                category.put("creator_id", adRequest.getAdParamsModel().getCreatorId());
            }
            category.put("error_code", errCode);
            category.put("error_msg", errMsg);
            category.put("enter_from", enterFrom);
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorStatusRate(metrics, type, category);
    }

    /**
     * lynx中JSB方法调用异常
     */
    public static void reportLynxJsBridgeError(
            AdModel2 adModel, int errCode, String errMsg, Throwable throwable) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        // Unlike the rate metrics above, the Lynx errors are sent as plain events with no status
        // type. A null ad model is still reported, just without creative id or URL.
        String metrics = "exciting_ad_lynx_jsbridge_error";
        JSONObject category = new JSONObject();
        try {
            if (adModel != null) {
                category.put("creative_id", adModel.getCreativeId());
                if (adModel.getLynxData() != null && adModel.getLynxData().getLynxTemplate() != null) {
                    category.put("url", adModel.getLynxData().getLynxTemplate().getUrl());
                }
            }
            category.put("error_code", errCode);
            category.put("error_msg", errMsg);
            category.put("stackTrace", Log.getStackTraceString(throwable));
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorEvent(metrics, category);
    }

    /**
     * lynx页面其它异常错误
     */
    public static void reportLynxExceptionError(AdModel2 adModel, JSONObject exceptionInfo, Throwable throwable) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        String metrics = "exciting_ad_lynx_exception_error";
        JSONObject extraInfo = null;
        JSONObject category = new JSONObject();
        try {
            // extraInfo is created before the null check so it is always written, as "{}" when the
            // model is not an AdItem.
            extraInfo = new JSONObject();
            if (adModel != null) {
                category.put("creative_id", adModel.getCreativeId());
                // Only an AdItem carries a video id and a video group id; other AdModel2 instances
                // contribute just the creative id and URL.
                if (adModel instanceof AdItem) {
                    category.put("video_id", ((AdItem) adModel).getVideoId());
                    extraInfo.put("video_group_id", ((AdItem) adModel).getVideoGroupId());
                }
                if (adModel.getLynxData() != null && adModel.getLynxData().getLynxTemplate() != null) {
                    category.put("url", adModel.getLynxData().getLynxTemplate().getUrl());
                }
            }
            // exception_info is copied as JSON text and left out when the caller passes null.
            if (exceptionInfo != null) {
                category.put("exception_info", exceptionInfo.toString());
            }
            category.put("stackTrace", Log.getStackTraceString(throwable));
            category.put("extraInfo", extraInfo.toString());
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorEvent(metrics, category);
    }

    /**
     * lynx页面JS运行时错误
     */
    public static void reportLynxJsRuntimeError(AdModel2 adModel, int errCode, String errMsg) {
        MonitorSender sender = ExcitingVideoManager.getInstance().getMonitorSender();
        if (sender == null) {
            return;
        }

        String metrics = "exciting_ad_lynx_js_runtime_error";
        JSONObject category = new JSONObject();
        try {
            if (adModel != null) {
                category.put("creative_id", adModel.getCreativeId());
                if (adModel.getLynxData() != null && adModel.getLynxData().getLynxTemplate() != null) {
                    category.put("url", adModel.getLynxData().getLynxTemplate().getUrl());
                }
            }
            category.put("error_code", errCode);
            category.put("error_msg", errMsg);
            category.put("processName", getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sender.monitorEvent(metrics, category);
    }

    /**
     * Reads the name on the first call and caches it; later calls return the cached value,
     * including an empty string after a failed read.
     */
    private static String getProcessName() {
        if (cachedProcessName == null) {
            cachedProcessName = readProcessName(Process.myPid());
        }
        return cachedProcessName;
    }

    // Reads the process name from /proc/<pid>/cmdline; returns "" on failure
    private static String readProcessName(int pid) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader =
                    new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so stopping at the first 0 byte or at end of
            // stream (-1) yields only the first argument, the process name.
            while ((c = bufferedReader.read()) > 0) {
                processName.append((char) c);
            }
            processName.trimToSize();
            return processName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; the finally block has already closed the reader.
        return "";
    }
}
