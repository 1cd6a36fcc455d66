package com.evsaria.superb.video.model;

import android.widget.FrameLayout;

/** A screen hosting video: the holder the player may lift a video into (full screen). */
public interface VideoContext {
    FrameLayout getTopVideoHolder();
}
