/*
 * Parses a JSON text into a config holding the strings under "gecko_channel", in array order. A
 * missing or non-array key leaves the list empty rather than null. The getter returns the live
 * list, not a copy.
 */
package com.ss.android.excitingvideo.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The native site (landing page) settings of an ad: the gecko channels its page needs.
 */
public class NativeSiteConfig {
    private final List<String> geckoChannel = new ArrayList<>();

    /**
     * Returns null only when the text does not parse as a JSON object. Every element, whatever its
     * JSON type, is stored as its string form.
     */
    public static NativeSiteConfig fromJson(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
        NativeSiteConfig config = new NativeSiteConfig();
        JSONArray channels = json.optJSONArray("gecko_channel");
        if (channels != null) {
            for (int i = 0; i < channels.length(); i++) {
                config.geckoChannel.add(channels.optString(i));
            }
        }
        return config;
    }

    public List<String> getGeckoChannel() {
        return geckoChannel;
    }
}
