package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * An ad as parsed from one entry of the server's ad_item array.
 */
public class AdModel2 extends BaseAdModel {
    private String extra;
    private NativeSiteConfig nativeSiteConfig;

    public AdModel2(JSONObject json) {
        super(json);
        nativeSiteConfig = NativeSiteConfig.fromJson(this.json.optJSONObject("native_site_config"));
    }

    /**
     * An ad needs an id and something to show: a video id or a web url.
     */
    public boolean isValid() {
        return getId() > 0 && (json.optString("video_id").length() > 0 || json.optString("web_url").length() > 0);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public boolean hasMicroApp() {
        return getMicroAppUrl().length() > 0;
    }

    public String getMicroAppUrl() {
        return json.optString("micro_app_url");
    }

    public NativeSiteConfig getNativeSiteConfig() {
        return nativeSiteConfig;
    }

    public JSONObject toJsonObject() {
        return json;
    }
}
