package com.ss.android.i_videoplay.model;

/** Stand-in for the player API's play info: the video id and the address played. */
public class VideoPlayInfo {
    private String videoId;
    private String playUrl;

    public VideoPlayInfo(String videoId, String playUrl) {
        this.videoId = videoId;
        this.playUrl = playUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
