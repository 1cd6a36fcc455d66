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

    public String getAnchorOpenId() {
        return json.optString("anchor_open_id");
    }

    /** The live room the ad leads to; null when there is none. */
    public LiveRoom getLiveRoom() {
        JSONObject room = json.optJSONObject("live_room");
        return room == null ? null : new LiveRoom(room.optLong("id"));
    }

    public static class LiveRoom {
        private final long id;

        public LiveRoom(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
