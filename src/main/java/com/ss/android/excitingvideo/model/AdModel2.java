/*
 * Parses one ad JSON object. A null input becomes an empty object. The id, the log extra and the
 * native-site, Lynx style and Lynx data settings are read once in the constructor; the remaining
 * getters read the JSON on every call, and subclasses reach the same JSON through the protected
 * field. Extra, timing data, download mode and the download event settings do not come from the
 * JSON. They start as null or 0 and are set later by callers.
 */
package com.ss.android.excitingvideo.model;

import com.ss.android.excitingvideo.monitor.AdTimingData;

import org.json.JSONObject;

/**
 * An ad as parsed from one entry of the server's ad_item array.
 */
public class AdModel2 {
    protected final JSONObject json;
    private final long id;
    private final String logExtra;
    private String extra;
    private final NativeSiteConfig nativeSiteConfig;
    private AdTimingData timingData;
    private final DynamicStyleModel lynxConfig;
    private final LynxData lynxData;
    private ButtonStyle downloadEventModel;
    private int downloadMode;

    public AdModel2(JSONObject json) {
        // Swapping null for an empty object spares every later opt call a null check. Such an ad
        // has id 0 and so fails isValid.
        this.json = json == null ? new JSONObject() : json;
        // Cached here, so edits to the JSON after construction change the on-demand getters but
        // not these parsed values.
        this.id = this.json.optLong("id");
        this.logExtra = this.json.optString("log_extra");
        nativeSiteConfig = NativeSiteConfig.fromJson(this.json.optString("native_site_config"));
        lynxConfig = DynamicStyleModel.fromJson(this.json.optJSONObject("dynamic_ad"));
        lynxData = LynxData.fromJson(this.json.optJSONObject("lynx_data"));
    }

    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }

    /**
     * An ad needs an id and something to show: a video id or a web url.
     */
    public boolean isValid() {
        // Example: id 12 with an empty video_id and a non-empty web_url is valid, while an id of 0
        // or below is invalid whatever else the ad has.
        return getId() > 0 && (json.optString("video_id").length() > 0 || json.optString("web_url").length() > 0);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public boolean hasMicroApp() {
        // True only when micro_app_url is non-empty.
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

    public AdTimingData getTimingData() {
        return timingData;
    }

    public void setTimingData(AdTimingData timingData) {
        this.timingData = timingData;
    }

    /** The Lynx (dynamic) style of the ad; null for a native-only ad. */
    public DynamicStyleModel getLynxConfig() {
        return lynxConfig;
    }

    public LynxData getLynxData() {
        return lynxData;
    }

    public boolean isLynx() {
        // True whenever a dynamic_ad object was present, even one without style_info; in that case
        // the config's getStyleInfo returns null.
        return lynxConfig != null;
    }

    public String getCreativeId() {
        // Falls back to the numeric id as text: id 12 with no creative_id gives "12".
        return json.optString("creative_id", String.valueOf(getId()));
    }

    public String getRequestId() {
        return json.optString("request_id");
    }

    public String getDownloadUrl() {
        return json.optString("download_url");
    }

    public String getPackageName() {
        return json.optString("package_name");
    }

    public String getAppName() {
        return json.optString("app_name");
    }

    public String getClickTrackUrl() {
        return json.optString("click_track_url");
    }

    public String getOpenUrl() {
        return json.optString("open_url");
    }

    public String getWebUrl() {
        return json.optString("web_url");
    }

    public String getWebTitle() {
        return json.optString("web_title");
    }

    public int getLinkMode() {
        return json.optInt("link_mode");
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    /** The click-event settings the page attached for the download button. */
    public void setDownloadEventModel(ButtonStyle downloadEventModel) {
        this.downloadEventModel = downloadEventModel;
    }

    public ButtonStyle getDownloadEventModel() {
        return downloadEventModel;
    }
}
