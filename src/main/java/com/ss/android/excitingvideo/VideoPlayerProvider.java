/*
 * Gives access to the current video page controller.
 */
package com.ss.android.excitingvideo;

public interface VideoPlayerProvider {
    VideoPageController getVideoPage();
}
