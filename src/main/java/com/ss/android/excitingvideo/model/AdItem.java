package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * A reward-video ad: an AdModel2 with the fields the reward pages read.
 */
public class AdItem extends AdModel2 {
    private final long fetchTimeMillis = System.currentTimeMillis();

    public AdItem(JSONObject json) {
        super(json);
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getWeight() {
        return json.optInt("weight");
    }
}
