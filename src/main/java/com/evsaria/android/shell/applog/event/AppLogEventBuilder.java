/*
 * Collects an event name and an insertion-ordered map of params through chained setters, then
 * hands both to AppLogNewUtils.onEventV3 as a JSONObject when send() is called. Named setters such
 * as setAction are putString with a fixed key. A later put with the same key replaces the value
 * but keeps its original position.
 */
package com.evsaria.android.shell.applog.event;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds one app-log event (a name and its params) and sends it to AppLog. */
public class AppLogEventBuilder {
    private String eventName;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static AppLogEventBuilder create() {
        return new AppLogEventBuilder();
    }

    /** A builder with the same name and params, to add to without changing this one. */
    public AppLogEventBuilder copy() {
        AppLogEventBuilder copy = new AppLogEventBuilder();
        copy.eventName = eventName;
        // Copies the map entries, so puts on the copy leave this builder's params alone; the
        // values themselves are shared.
        copy.params.putAll(params);
        return copy;
    }

    public AppLogEventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public AppLogEventBuilder setEventPage(String page) {
        return putString("event_page", page);
    }

    public AppLogEventBuilder setAction(String action) {
        return putString("action", action);
    }

    public AppLogEventBuilder setModule(String module) {
        return putString("module", module);
    }

    public AppLogEventBuilder setSource(String source) {
        return putString("source", source);
    }

    public AppLogEventBuilder setEnterFrom(String enterFrom) {
        return putString("enter_from", enterFrom);
    }

    public AppLogEventBuilder setTabName(String tabName) {
        return putString("tab_name", tabName);
    }

    public AppLogEventBuilder putString(String key, String value) {
        // A null value is skipped rather than stored, so it never overwrites an earlier value for
        // that key.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public AppLogEventBuilder putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    public AppLogEventBuilder putLong(String key, long value) {
        params.put(key, value);
        return this;
    }

    public AppLogEventBuilder putAll(Map<String, Object> values) {
        if (values != null) {
            // A null map is ignored; its entries, null values included, replace existing keys.
            params.putAll(values);
        }
        return this;
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so changes made through it show up in the next send().
        return params;
    }

    public void send() {
        // A builder can be sent more than once; each send builds a fresh JSONObject from the
        // current params.
        AppLogNewUtils.onEventV3(eventName, new JSONObject(params));
    }
}
