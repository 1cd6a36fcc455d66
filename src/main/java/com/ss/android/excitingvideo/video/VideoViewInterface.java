/*
 * What a video controller needs from its view. It registers a VideoViewCallback for surface
 * events, takes the Surface to render into, and switches the placeholder, surface visibility,
 * playing flag and keep-screen-on.
 */
package com.ss.android.excitingvideo.video;

import android.content.Context;
import android.view.Surface;

/**
 * The view a VideoController renders into: surface, placeholder, screen-on flag.
 */
public interface VideoViewInterface {
    void setVideoViewCallback(VideoViewCallback videoViewCallback);

    void showPlaceholder();

    void hidePlaceholder();

    void setSurfaceViewVisibility(int visibility);

    /**
     * Called to get a render target. The TextureView implementation above returns null until its
     * texture is ready.
     */
    Surface getSurface();

    void setPlaying(boolean playing);

    void setKeepScreenOn(boolean keepScreenOn);

    Context getApplicationContext();
}
