/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

import com.ss.android.ad.lynx.api.ICloseListener;
import com.ss.android.ad.lynx.api.IJs2NativeListener;

public class AdJs2NativeModel {
    private final Object adObject;
    private final IJs2NativeListener js2NativeListener;
    private final ICloseListener closeListener;

    private AdJs2NativeModel(Builder b) {
        adObject = b.adObject;
        js2NativeListener = b.js2NativeListener;
        closeListener = b.closeListener;
    }

    public Object getAdObject() {
        return adObject;
    }

    public IJs2NativeListener getJs2NativeListener() {
        return js2NativeListener;
    }

    public ICloseListener getCloseListener() {
        return closeListener;
    }

    public static class Builder {
        private Object adObject;
        private IJs2NativeListener js2NativeListener;
        private ICloseListener closeListener;

        public Builder setAdObject(Object adObject) {
            this.adObject = adObject;
            return this;
        }

        public Builder setJs2NativeListener(IJs2NativeListener listener) {
            this.js2NativeListener = listener;
            return this;
        }

        public Builder setCloseListener(ICloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public AdJs2NativeModel build() {
            return new AdJs2NativeModel(this);
        }
    }
}
