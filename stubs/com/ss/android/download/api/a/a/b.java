package com.ss.android.download.api.a.a;

/** Stand-in for the maker's download SDK event config (labels of the click), made by {@link Builder}. */
public class b {
    public boolean flag;
    public String clickButtonTag;
    public String clickItemTag;
    public String clickLabel;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final b config = new b();

        public Builder c(boolean flag) {
            config.flag = flag;
            return this;
        }

        public Builder d(String tag) {
            config.clickButtonTag = tag;
            return this;
        }

        public Builder a(String tag) {
            config.clickItemTag = tag;
            return this;
        }

        public Builder c(String label) {
            config.clickLabel = label;
            return this;
        }

        public b a() {
            return config;
        }
    }
}
