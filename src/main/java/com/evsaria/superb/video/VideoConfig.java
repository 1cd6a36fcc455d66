package com.evsaria.superb.video;

/**
 * The video settings: new-style layouts, auto play and click-to-pause. Reached as {@link #get()}
 * and {@link #getInstance()}.
 */
public class VideoConfig {
    private static final VideoConfig INSTANCE = new VideoConfig();

    private boolean newStyle;
    private boolean autoPlayEnabled = true;
    private boolean clickPauseEnabled = true;

    public static VideoConfig get() {
        return INSTANCE;
    }

    public static VideoConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNewStyle() {
        return newStyle;
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public boolean isClickPauseEnabled() {
        return clickPauseEnabled;
    }

    /** Drops what was set for the screen that is leaving: back to the default style. */
    public void release() {
        newStyle = false;
    }
}
