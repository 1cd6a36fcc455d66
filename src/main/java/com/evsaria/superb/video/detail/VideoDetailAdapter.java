package com.evsaria.superb.video.detail;

/** Hears a detail video being hidden; does nothing until overridden. */
public class VideoDetailAdapter {
    public void onHide() {
    }
}
