/*
 * Parses the lynx_data object: a null input gives null, and a missing lynx_template gives data
 * with a null template. A template without a url key gets an empty url, which is read once at
 * parse time and then stays fixed.
 */
package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * The Lynx template an ad names.
 */
public class LynxData {
    private final Template lynxTemplate;

    private LynxData(Template lynxTemplate) {
        this.lynxTemplate = lynxTemplate;
    }

    public static LynxData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject template = json.optJSONObject("lynx_template");
        return new LynxData(template == null ? null : new Template(template.optString("url")));
    }

    public Template getLynxTemplate() {
        return lynxTemplate;
    }

    public static class Template {
        private final String url;

        Template(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
