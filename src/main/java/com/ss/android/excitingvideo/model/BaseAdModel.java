package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * Common part of every ad: id, log extra and the raw JSON the server sent.
 */
public class BaseAdModel {
    protected final JSONObject json;
    private final long id;
    private final String logExtra;

    public BaseAdModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.id = this.json.optLong("id");
        this.logExtra = this.json.optString("log_extra");
    }

    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
