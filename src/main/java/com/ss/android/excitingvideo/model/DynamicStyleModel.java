/*
 * Parses the dynamic_ad object into a model with an optional StyleInfo. fromJson returns null for
 * a null input, and a model with a null StyleInfo when style_info is missing, so callers check
 * both levels. StyleInfo keeps its JSON and reads each key when called, defaulting to 0 or an
 * empty string.
 */
package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * The Lynx style of an ad: which template renders it and the realtime data the template reads.
 */
public class DynamicStyleModel {
    private final StyleInfo styleInfo;

    private DynamicStyleModel(StyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }

    public static DynamicStyleModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject style = json.optJSONObject("style_info");
        return new DynamicStyleModel(style == null ? null : new StyleInfo(style));
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }

    public static class StyleInfo {
        private final JSONObject json;

        /**
         * Package-private, so only code in this package can create one.
         */
        StyleInfo(JSONObject json) {
            this.json = json;
        }

        public int getStyleType() {
            return json.optInt("style_type");
        }

        public String getTemplateUrl() {
            return json.optString("template_url");
        }

        public String getRealtimeData() {
            return json.optString("realtime_data");
        }
    }
}
