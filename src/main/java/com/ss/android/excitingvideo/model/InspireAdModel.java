package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * An "inspire" (live-room) reward ad.
 */
public class InspireAdModel extends AdItem {
    public InspireAdModel(JSONObject json) {
        super(json);
    }

    public static boolean isInspireType(String type) {
        return "live".equals(type) || "inspire_live".equals(type);
    }
}
