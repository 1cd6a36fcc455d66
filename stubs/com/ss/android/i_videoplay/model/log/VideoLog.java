package com.ss.android.i_videoplay.model.log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player API's log model: one play's metas, versions, traces and events. */
public class VideoLog {
    private VideoMetaInfo startMeta;
    private VideoMetaInfo endMeta;
    private VersionInfo versionInfo;
    private List<String> traces = new ArrayList<>();
    private List<String> events = new ArrayList<>();

    public void setStartMeta(VideoMetaInfo startMeta) {
        this.startMeta = startMeta;
    }

    public void setEndMeta(VideoMetaInfo endMeta) {
        this.endMeta = endMeta;
    }

    public VideoMetaInfo getEndMeta() {
        return endMeta;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void addTrace(String msg) {
        traces.add(msg);
    }

    public void addEvent(JSONArray eventInfo) {
        events.add(String.valueOf(eventInfo));
    }
}
