package com.ss.android.excitingvideo.ui;

/**
 * The landing page a bundle carries for the expandable popup.
 */
public class LandingPageModel {
    private final String url;

    public LandingPageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
