package com.evsaria.superb.video.model;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A screen hosting video: the holder the player may lift a video into, and the player's layout. */
public interface VideoContext {
    FrameLayout getTopVideoHolder();

    /** The layout the shared player is put in; the top video holder unless a screen has another. */
    default ViewGroup getPlayerLayout() {
        return getTopVideoHolder();
    }
}
