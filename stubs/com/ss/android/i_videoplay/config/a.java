package com.ss.android.i_videoplay.config;

/** Stand-in for the player API's play config, made by its builder {@link a_2}. */
public class a {
    public final boolean loop;
    public final boolean mute;
    public final boolean autoFullScreen;

    private a(boolean loop, boolean mute, boolean autoFullScreen) {
        this.loop = loop;
        this.mute = mute;
        this.autoFullScreen = autoFullScreen;
    }

    public static class a_2 {
        private boolean first;
        private boolean second;
        private boolean third;

        public a_2 a(boolean value) {
            first = value;
            return this;
        }

        public a_2 b(boolean value) {
            second = value;
            return this;
        }

        public a_2 c(boolean value) {
            third = value;
            return this;
        }

        public a a() {
            return new a(first, second, third);
        }
    }
}
