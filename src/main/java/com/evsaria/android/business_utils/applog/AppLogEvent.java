/*
 * Collects an event's parameters in a JSONObject through a chained Builder, then hands the name
 * and parameters to AppLogNewUtils.onEventV3 and echoes them to logcat via AppLogDebugUtil.
 * obtain, create and newInstance each return a fresh builder with empty params. Every setter
 * funnels into setExtra, so each named setter only fixes a key such as "module" or "enter_from".
 */
package com.evsaria.android.business_utils.applog;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** An app-log event: a name and its parameters, posted to the AppLog SDK. */
public class AppLogEvent {

    public static class Builder {
        private final String eventName;
        private final JSONObject params = new JSONObject();

        private Builder(String eventName) {
            this.eventName = eventName;
        }

        public static Builder obtain(String eventName) {
            return new Builder(eventName);
        }

        public static Builder create(String eventName) {
            return new Builder(eventName);
        }

        public static Builder newInstance(String eventName) {
            return new Builder(eventName);
        }

        /**
         * A later call with the same key replaces the earlier value, and a null value removes the
         * key. A value that JSONObject rejects with a JSONException, such as a NaN double, is
         * dropped silently and chaining goes on.
         */
        public Builder setExtra(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        /** Adds every entry of the map; a null map adds nothing. */
        public Builder setExtras(Map<String, ?> extras) {
            if (extras != null) {
                for (Map.Entry<String, ?> entry : extras.entrySet()) {
                    setExtra(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder addParam(String key, Object value) {
            return setExtra(key, value);
        }

        public Builder setModule(String module) {
            return setExtra("module", module);
        }

        public Builder setAction(String action) {
            return setExtra("action", action);
        }

        public Builder setPage(String page) {
            return setExtra("page", page);
        }

        public Builder setMediaType(String mediaType) {
            return setExtra("media_type", mediaType);
        }

        public Builder setEnterFrom(String enterFrom) {
            return setExtra("enter_from", enterFrom);
        }

        public Builder setSource(String source) {
            return setExtra("source", source);
        }

        /**
         * The event goes to the SDK before the debug echo, and both get the same params object;
         * calling postEvent twice posts the event twice.
         */
        public void postEvent() {
            AppLogNewUtils.onEventV3(eventName, params);
            AppLogDebugUtil.log(eventName, params.toString());
        }

        public void post() {
            postEvent();
        }
    }
}
