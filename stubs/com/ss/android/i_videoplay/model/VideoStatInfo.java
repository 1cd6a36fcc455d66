package com.ss.android.i_videoplay.model;

/** Stand-in for the player API's play stats: the definition played. */
public class VideoStatInfo {
    private int definition;

    public VideoStatInfo(int definition) {
        this.definition = definition;
    }

    public int getDefinition() {
        return definition;
    }
}
