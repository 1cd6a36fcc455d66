/*
 * Sends the reward pages' small monitor reports and merges a bundle's request info into request
 * params; both build a JSONObject and swallow the JSONException that put declares.
 */
package com.ss.android.excitingvideo;

import android.content.Context;

import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.monitor.AdMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small reports of the reward pages.
 */
public class AdReportUtils {

    public static void reportDynamicAdUnavailable(Context context, String reason) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("reason", reason);
        } catch (JSONException ignored) {
        }
        AdMonitor.reportEvent("bdar_dynamic_ad_unavailable", extra);
    }

    /** Carries the bundle's request info into the next request's params. */
    public static void applyRequestInfo(ExcitingAdParamsModel params, JSONObject requestInfo) {
        if (params == null || requestInfo == null) {
            return;
        }
        // An existing extra object is reused so its other keys survive; a request_info key already
        // in it is replaced, and a new object is attached when params had none.
        JSONObject extra = params.getJsonExtra() != null ? params.getJsonExtra() : new JSONObject();
        try {
            extra.put("request_info", requestInfo);
        } catch (JSONException ignored) {
        }
        params.setJsonExtra(extra);
    }
}
