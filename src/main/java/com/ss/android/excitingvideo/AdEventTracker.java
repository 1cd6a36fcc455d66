/*
 * Host hook for ad reporting. trackEvent takes a tag, label, ids, log extra and type, while
 * trackAdEvent takes only a name and JSON params.
 */
package com.ss.android.excitingvideo;

import android.content.Context;

import org.json.JSONObject;

public interface AdEventTracker {

    void trackEvent(Context context, String eventTag, String eventLabel, long eventId, long extraValue, String logExtra,
            JSONObject extraEventParams, int eventType);

    void trackAdEvent(Context context, String eventName, JSONObject extraParams);
}
