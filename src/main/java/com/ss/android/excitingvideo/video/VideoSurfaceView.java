/*
 * A TextureView that gives the player a Surface for its current SurfaceTexture. It also keeps a
 * playing flag that this view itself does not act on.
 */
package com.ss.android.excitingvideo.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * The texture view the video renders into; keeps one Surface for its texture.
 */
public class VideoSurfaceView extends TextureView {
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private boolean playing;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    /**
     * Null until the texture exists. The Surface is reused while the texture stays the same. When
     * the view gets a new texture, the old Surface is released and a new one wraps the new
     * texture, so a caller still holding the old Surface must switch to the new one.
     */
    public Surface getSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture == null) {
            return null;
        }
        if (surface == null || texture != surfaceTexture) {
            surfaceTexture = texture;
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(texture);
        }
        return surface;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
