/*
 * Holds a single name value, built through the nested Builder. build copies the builder's current
 * name, so later setName calls don't change configs already built.
 */
package com.ss.android.excitingvideo.request;

public class RequestConfig {
    private String name;

    private RequestConfig(Builder builder) {
        this.name = builder.name;
    }

    /** The base url of the requests. */
    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
