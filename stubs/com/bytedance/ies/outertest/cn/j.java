package com.bytedance.ies.outertest.cn;

/** Stand-in for the beta-test SDK: the update dialog's look (layout + binder, background, close icon). */
public class j {
    public final int layoutId;
    public final g binder;
    public final int backgroundColor;
    public final int closeIcon;

    private j(Builder builder) {
        layoutId = builder.layoutId;
        binder = builder.binder;
        backgroundColor = builder.backgroundColor;
        closeIcon = builder.closeIcon;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private int layoutId;
        private g binder;
        private int backgroundColor;
        private int closeIcon;

        public Builder a(int layoutId, g binder) {
            this.layoutId = layoutId;
            this.binder = binder;
            return this;
        }

        public Builder a(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder b(int drawable) {
            closeIcon = drawable;
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}
