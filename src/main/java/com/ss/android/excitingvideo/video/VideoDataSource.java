package com.ss.android.excitingvideo.video;

import com.ss.ttvideoengine.DataSource;

/**
 * The engine's data source for one video id.
 */
public class VideoDataSource implements DataSource {
    private final String videoId;

    public VideoDataSource(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }
}
