package com.evsaria.superb.video.model;

import android.view.View;

/** A list row whose video can play by itself while it is in view. */
public interface IAutoVideoHolder {
    /** 3: this row never plays by itself. */
    int getAutoPlayType();

    View getVideoView();

    void startPlay();

    void stopAutoPlay();

    boolean isPlaying();

    boolean isPaused();

    boolean isFinished();
}
