package com.evsaria.android.superb.m_ad.util;

import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends a feed ad's events (a tag and a label) to AppLog with the ad's id and log extra. */
public class AdEventLogger {
    public static void logClick(AdModel ad, String label) {
        logEvent(ad, "click", label);
    }

    public static void logEvent(AdModel ad, String tag, String label) {
        if (ad == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("tag", "feed_ad");
            params.put("label", label);
            params.put("value", ad.getId());
            params.put("log_extra", ad.getLogExtra());
            params.put("is_ad_event", 1);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(tag, params);
    }
}
