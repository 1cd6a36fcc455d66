/*
 * Adds tracking-url lists, a download button style and per-ad play and download holders on top of
 * the parsed ad JSON. The urls helper turns a JSON array into a fresh list on each call, and
 * subclasses reuse it for their own url keys. The play-status holder starts its clock when the ad
 * object is built. Both holders are final, so their state lasts as long as the ad.
 */
package com.ss.android.excitingvideo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad with its tracking urls, download settings and play state.
 */
public class BaseAdModel extends AdModel2 {
    private ButtonStyle buttonStyle;
    private final PlayStatus playStatus = new PlayStatus();
    private final DownloadConfig downloadConfig = new DownloadConfig();

    public BaseAdModel(JSONObject json) {
        super(json);
    }

    public List<String> getShowTrackUrls() {
        return urls("track_url_list");
    }

    public List<String> getClickTrackUrls() {
        return urls("click_track_url_list");
    }

    protected List<String> urls(String key) {
        // A new list on each call, so callers may change it without touching the JSON. A missing
        // key, or a key that holds no array, yields an empty list.
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString turns each entry into text, so an entry that is not a string is kept
                // in its string form rather than skipped.
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** The click-event settings of the download button. */
    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public String getInspireInfo() {
        return json.optString("inspire_info");
    }

    /** How long the user stayed (since the ad arrived) and whether the ad played through. */
    public static class PlayStatus {
        private boolean finished;
        private final long startTime = System.currentTimeMillis();

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        /**
         * Milliseconds since construction: with startTime 1000 and now 4000 the result is 3000,
         * and an earlier now gives a negative value.
         */
        public long getStayDuration(long now) {
            return now - startTime;
        }
    }

    /** Download settings: a preset button style to start from, if any. */
    public static class DownloadConfig {
        /**
         * Null until set. It holds a builder rather than a finished style, so changes made through
         * the builder afterwards still reach whatever is built from it later.
         */
        private ButtonStyle.Builder buttonStyleBuilder;

        public ButtonStyle.Builder getButtonStyleBuilder() {
            return buttonStyleBuilder;
        }

        public void setButtonStyleBuilder(ButtonStyle.Builder builder) {
            this.buttonStyleBuilder = builder;
        }
    }
}
