/*
 * Immutable wrapper around a JSON object of event extras, built through its Builder. The object is
 * kept by reference, so later edits to it show through getExtraJson; a Builder never given
 * setExtraJson builds an extra that holds null.
 */
package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * Extra event data the page attaches to an ad.
 */
public class AdEventExtra {
    private final JSONObject extraJson;

    private AdEventExtra(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public static class Builder {
        private JSONObject extraJson;

        public Builder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public AdEventExtra build() {
            return new AdEventExtra(extraJson);
        }
    }
}
