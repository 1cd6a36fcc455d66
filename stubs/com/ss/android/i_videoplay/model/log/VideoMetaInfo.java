package com.ss.android.i_videoplay.model.log;

/** Stand-in for the player API's log model: one video's id, address and definition. */
public class VideoMetaInfo {
    private String videoId;
    private String playUrl;
    private int definition;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }
}
