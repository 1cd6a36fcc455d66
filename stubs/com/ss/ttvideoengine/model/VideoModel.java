/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine.model;

public class VideoModel {
    private VideoRef videoRef;

    public VideoRef getVideoRef() {
        return videoRef;
    }

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }
}
