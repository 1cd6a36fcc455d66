package com.ss.android.ad.splash;

import org.json.JSONObject;

/** Stand-in for the splash-ad SDK's network response (success flag and JSON body). */
public class y {
    public final boolean success;
    public final JSONObject body;

    public y(Builder builder) {
        this.success = builder.success;
        this.body = builder.body;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private boolean success;
        private JSONObject body;

        public Builder a(boolean success) {
            this.success = success;
            return this;
        }

        public Builder a(JSONObject body) {
            this.body = body;
            return this;
        }
    }
}
