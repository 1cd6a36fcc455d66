/*
 * Implements the video content view's callback with empty bodies for touch down and up and for
 * video, play, retry, replay and double clicks. A subclass overrides only the events it handles.
 */
package com.evsaria.superb.video.content;

import android.view.MotionEvent;

/** A {@link VideoContentView.VideoContentCallback} that ignores everything until overridden. */
public class VideoContentAdapter implements VideoContentView.VideoContentCallback {
    @Override
    public void onTouchDown(MotionEvent motionEvent) {
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onPlayClick() {
    }

    @Override
    public void onRetryClick() {
    }

    @Override
    public void onReplayClick() {
    }

    @Override
    public void onDoubleClick() {
    }
}
