// Stand-in for the maker's download SDK (com.ss.android.download / downloadad / socialbase.appdownloader, not served by any registry): only the members the app calls.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

public class AdDownloadEventConfig implements DownloadEventConfig {
    public String clickLabel, clickButtonTag, clickStartLabel, clickPauseLabel, clickContinueLabel,
            clickInstallLabel, refer;
    public boolean enableClickEvent, enableV3Event;
    public JSONObject extraJson;
    public Object extraEventObject;

    public static class Builder {
        private final AdDownloadEventConfig c = new AdDownloadEventConfig();

        public Builder setClickLabel(String v) { c.clickLabel = v; return this; }
        public Builder setClickButtonTag(String v) { c.clickButtonTag = v; return this; }
        public Builder setClickStartLabel(String v) { c.clickStartLabel = v; return this; }
        public Builder setClickPauseLabel(String v) { c.clickPauseLabel = v; return this; }
        public Builder setClickContinueLabel(String v) { c.clickContinueLabel = v; return this; }
        public Builder setClickInstallLabel(String v) { c.clickInstallLabel = v; return this; }
        public Builder setIsEnableClickEvent(boolean v) { c.enableClickEvent = v; return this; }
        public Builder setIsEnableV3Event(boolean v) { c.enableV3Event = v; return this; }
        public Builder setExtraJson(JSONObject v) { c.extraJson = v; return this; }
        public Builder setExtraEventObject(Object v) { c.extraEventObject = v; return this; }
        public Builder setRefer(String v) { c.refer = v; return this; }
        public AdDownloadEventConfig build() { return c; }
    }
}
