package com.ss.android.excitingvideo.model;

/**
 * The image shown over the video until it renders: the ad's cover.
 */
public class PlaceholderImage {
    private final String url;

    public PlaceholderImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
