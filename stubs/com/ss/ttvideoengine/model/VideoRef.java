/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoRef {
    public String videoId;
    public int width;
    public int height;

    public void extractFields(JSONObject json) {
        videoId = json.optString("video_id");
        width = json.optInt("vwidth", json.optInt("width"));
        height = json.optInt("vheight", json.optInt("height"));
    }
}
