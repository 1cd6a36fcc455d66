/*
 * Hosts video playback in a FrameLayout: a texture-backed surface fills it, and after initPlayer a
 * placeholder view stacked on top shows an image and progress and passes play, pause and seek
 * requests to the controller set through setRewardStateCallBack. The surface's availability and
 * destruction are forwarded to the VideoViewCallback, which receives the SurfaceTexture to render
 * into, and the screen stays awake while that surface exists. setVideoSize fits the surface to the
 * screen according to the video's orientation.
 */
package com.ss.android.excitingvideo.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.excitingvideo.PlaybackController;
import com.ss.android.excitingvideo.model.PlaceholderImage;
import com.ss.android.excitingvideo.util.ExcitingLogger;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.ss.android.excitingvideo.widget.PlaceholderView;

public class VideoPlayerView extends FrameLayout
        implements TextureView.SurfaceTextureListener, VideoViewInterface {

    /**
     * Read at call time by the placeholder's controller, so it may be set before or after
     * initPlayer; while it is null, placeholder play, pause and seek do nothing.
     */
    private PlaybackController rewardStateCallback;

    public void setRewardStateCallBack(PlaybackController rewardStateCallback) {
        this.rewardStateCallback = rewardStateCallback;
    }

    private VideoSurfaceView surfaceView;
    private VideoViewCallback videoViewCallback;
    private PlaceholderView placeholderView;

    public VideoPlayerView(Context context) {
        super(context);
        initSurface(context);
    }

    @Override
    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    private void initSurface(Context context) {
        surfaceView = new VideoSurfaceView(context);
        surfaceView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        this.addView(surfaceView, lp);
    }

    public void initPlayer() {
        // Added after the surface, so the FrameLayout draws it above the video; each call adds
        // another placeholder and points the field at the newest one.
        placeholderView = new PlaceholderView(getContext(), new PlaybackController() {
            @Override
            public void play() {
                if (null != rewardStateCallback) {
                    rewardStateCallback.play();
                }
            }

            @Override
            public void pause() {
                if (null != rewardStateCallback) {
                    rewardStateCallback.pause();
                }
            }

            @Override
            public int getPosition() {
                return null != rewardStateCallback ? rewardStateCallback.getPosition() : 1;
            }

            @Override
            public void seekTo(int progress) {
                if (null != rewardStateCallback) {
                    rewardStateCallback.seekTo(progress);
                }
            }

        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        this.addView(placeholderView, lp);
    }

    /**
     * Also makes the placeholder visible; does nothing before initPlayer.
     */
    public void setProgress(int progress) {
        if (null != placeholderView) {
            showPlaceholder();
            placeholderView.setProgress(progress);
        }
    }

    public void setPlaceHolderImage(PlaceholderImage img) {
        if (null != placeholderView) {
            placeholderView.setPlaceHolderImage(img);
        }
    }

    @Override
    public void showPlaceholder() {
        if (null != placeholderView) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (null != placeholderView) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSurfaceViewVisibility(int visibility) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // Keeps the screen awake only while a surface exists; onSurfaceTextureDestroyed clears the
        // flag again.
        surfaceView.setKeepScreenOn(true);
        if (null != videoViewCallback) {
            videoViewCallback.onSurfaceAvailable(st, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

    }

    /**
     * @param st
     * @return false or true   false, surfaceTexture will not be release, as long as true, it will be release automatically
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        surfaceView.setKeepScreenOn(false);
        if (null != videoViewCallback) {
            videoViewCallback.onSurfaceDestroyed(st);
        }
        // Returns false while the surface view still reports playing, so TextureView does not
        // release the texture during active playback; otherwise it lets TextureView release it.
        return !surfaceView.isPlaying();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    /**
     * Non-positive sizes are ignored, which also keeps the divisions below from dividing by zero;
     * each call changes only one dimension of the surface.
     */
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            // A ratio of exactly 1 is handled as portrait.
            boolean isVideoPlayHorizontal = width * 1.0f / height > 1;
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            if (null != layoutParams) {
                int shortSize = ScreenUtils.getScreenShortSide(getContext());
                int longSize = ScreenUtils.getScreenLongSide(getContext());
                int newWidth = 0;
                int newHeight = 0;
                if (isVideoPlayHorizontal) {
                    // Landscape: width stays MATCH_PARENT and height follows the aspect ratio
                    // across the screen's short side, e.g. a 1920x1080 video on a 1080 short side
                    // gives 1080 / 1920 * 1080 = 607.
                    newHeight = (int) (shortSize * 1.0d / width * height);
                    layoutParams.height = newHeight;
                } else {
                    // Portrait: height stays MATCH_PARENT and width follows the ratio along the
                    // screen's long side, e.g. a 720x1280 video on a 2340 long side gives 2340 /
                    // 1280 * 720 = 1316.
                    newWidth = (int) (longSize * 1.0d / height * width);
                    layoutParams.width = newWidth;
                }
                ExcitingLogger.debug("setSize() called with: width = ["
                        + width + "], height = [" + height + "], newWidth = ["
                        + newWidth + "], newHeight = [" + newHeight + "], isVideoPlayHorizontal = " + isVideoPlayHorizontal);
                surfaceView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public Surface getSurface() {
        if (surfaceView != null) {
            return surfaceView.getSurface();
        }
        return null;
    }

    @Override
    public void setPlaying(boolean playing) {
        if (surfaceView != null) {
            surfaceView.setPlaying(playing);
        }
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }
}
