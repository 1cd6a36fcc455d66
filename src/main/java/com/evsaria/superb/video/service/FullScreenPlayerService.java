package com.evsaria.superb.video.service;

/** A player service that knows full screen: clicks on a playing video and the video's length. */
public interface FullScreenPlayerService {
    boolean isFullScreenMode();

    void handlePlayingClick();

    void setDuration(int durationSeconds);
}
