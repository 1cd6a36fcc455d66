package com.ss.android.excitingvideo.video;

import android.graphics.SurfaceTexture;

/**
 * Surface events the video view hands to its controller.
 */
public interface VideoViewCallback {
    void onSurfaceAvailable(SurfaceTexture surface, int width, int height);

    boolean onSurfaceDestroyed(SurfaceTexture surface);
}
