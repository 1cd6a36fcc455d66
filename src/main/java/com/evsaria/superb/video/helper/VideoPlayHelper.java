package com.evsaria.superb.video.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.player.PlayerManager;

/**
 * The floating player of detail pages: one player view put into a screen's player layout, sized,
 * moved and scaled as the page scrolls; playing and pausing go through PlayerManager.
 */
public class VideoPlayHelper {
    private static final VideoPlayHelper INSTANCE = new VideoPlayHelper();

    private FrameLayout playerView;
    private ViewGroup container;
    private Object playData;
    private VideoModel videoModel;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private int offsetX;
    private int offsetY;
    private int visibility = View.VISIBLE;

    public static VideoPlayHelper getInstance() {
        return INSTANCE;
    }

    /** Puts the player view into container (moving it from any other). */
    public void attach(Context context, ViewGroup container) {
        if (playerView == null || playerView.getContext() != context) {
            playerView = new FrameLayout(context);
        }
        setContainer(container);
    }

    /** Lets go of the player view built on context, with its container. */
    public void release(Context context) {
        if (playerView != null && playerView.getContext() == context) {
            setContainer(null);
            playerView = null;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        if (playerView != null && playerView.getParent() instanceof ViewGroup && playerView.getParent() != container) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        this.container = container;
        if (container != null && playerView != null && playerView.getParent() == null) {
            container.addView(playerView, new FrameLayout.LayoutParams(width, height));
        }
    }

    /** Applies the size, offset and visibility to the player view. */
    public void updateLayout() {
        if (playerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        // Set only when the size changes: setting them asks for another layout.
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            playerView.setLayoutParams(params);
        }
        playerView.setTranslationX(offsetX);
        playerView.setTranslationY(offsetY);
        playerView.setVisibility(visibility);
    }

    public void setPlayData(Object playData) {
        this.playData = playData;
    }

    public Object getPlayData() {
        return playData;
    }

    public boolean isPlaying() {
        return PlayerManager.getInstance().isPlaying()
                && (videoModel == null || PlayerManager.getInstance().isCurrentVideo(videoModel));
    }

    public void pause() {
        PlayerManager.getInstance().pause();
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    /** Binds the video to show; the current video is kept when it is the same one. */
    public void bindVideoModel(VideoModel videoModel) {
        if (videoModel != null && (this.videoModel == null || !String.valueOf(videoModel.getUri()).equals(this.videoModel.getUri()))) {
            this.videoModel = videoModel;
        }
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (playerView != null) {
            playerView.setVisibility(visibility);
        }
    }

    /** Size of the video inside a space of at most maxWidth x maxHeight. */
    public void setBounds(int width, int height, int maxWidth, int maxHeight) {
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
            width = Math.round(width * scale);
            height = Math.round(height * scale);
        }
        setSize(Math.min(width, maxWidth), Math.min(height, maxHeight));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        updateLayout();
    }

    /** Centres the video in a space of totalWidth x totalHeight. */
    public void setOffset(int totalWidth, int totalHeight) {
        offsetX = (totalWidth - width) / 2;
        offsetY = (totalHeight - height) / 2;
        updateLayout();
    }

    /** Scales around the centre of a space of totalWidth x totalHeight. */
    public void setPivot(int totalWidth, int totalHeight) {
        if (playerView != null) {
            playerView.setPivotX(totalWidth / 2f - offsetX);
            playerView.setPivotY(totalHeight / 2f - offsetY);
        }
    }
}
