/*
 * Shows a detail page's video as a DetailVideoContentView that is added to the given container
 * once and rebound on each show, and keeps the page's flags for it: the model, auto play and
 * whether the video is collapsed. setPlayState carries the player's state to the content view,
 * hiding the cover while playing and showing the end view on completion. hide hides the container
 * and notifies the adapter. isPlaying and stopPlayback ask the shared PlayerManager and count only
 * when its current video has this model's uri.
 */
package com.evsaria.superb.video.detail;

import android.view.View;
import android.view.ViewGroup;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.superb.dockerbase.context.DockerContext;
import com.evsaria.superb.video.PlayStateHelper;
import com.evsaria.superb.video.callback.VideoCallback2;
import com.evsaria.superb.video.content.DetailVideoContentView;
import com.evsaria.superb.video.player.PlayerManager;

/**
 * A detail page's video: a {@link DetailVideoContentView} in the given container, shown for a
 * cell's video; collapsed while the page shows the video full width elsewhere.
 */
public class VideoDetailView {
    private final ViewGroup container;
    private DetailVideoContentView contentView;
    private VideoModel videoModel;
    private VideoDetailAdapter listener;
    private VideoCallback2 callback;
    private boolean autoPlay;
    private boolean collapsed;

    public VideoDetailView(ViewGroup container) {
        this.container = container;
    }

    public void show(DockerContext context, VideoModel videoModel, int width, int height, int playButtonSize,
                     AbsFeedCell cell, VideoCallback2 callback) {
        this.videoModel = videoModel;
        this.callback = callback;
        // Created and added on the first show only; later shows rebind the same view, so the
        // container never holds two.
        if (contentView == null) {
            contentView = new DetailVideoContentView(context);
            container.addView(contentView);
        }
        contentView.setVideoPlayBtnSize(playButtonSize);
        contentView.bindVideoWithSize(videoModel, width, height, width, height);
        container.setVisibility(View.VISIBLE);
        // Every show clears the collapsed flag.
        collapsed = false;
    }

    public View getVideoContainer() {
        return container;
    }

    public void setListener(VideoDetailAdapter listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Collapsed while the video plays full width; the state shows on the content view. */
    public void setPlayState(boolean collapsed, boolean animated, PlayStateHelper.VideoState state) {
        // The flag is stored even before the first show, when no content view exists yet.
        this.collapsed = collapsed;
        if (contentView != null) {
            // Only playing and complete change the content view; any other state leaves it as it
            // is.
            if (state == PlayStateHelper.VideoState.STATE_PLAYING) {
                contentView.hideCover();
            } else if (state == PlayStateHelper.VideoState.STATE_COMPLETE) {
                contentView.showEndView();
            }
        }
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public boolean isVideoAvailable() {
        return videoModel != null;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void hide() {
        // The content view and the model stay, so isVideoAvailable is still true after hiding.
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }

    public boolean isPlaying() {
        // Requires the shared player's current video to have this model's uri, so another page's
        // playback does not count.
        return videoModel != null && PlayerManager.getInstance().isCurrentVideo(videoModel)
                && PlayerManager.getInstance().isPlaying();
    }

    public void stopPlayback() {
        // Pauses only this model's playback, leaving any other video alone.
        if (isPlaying()) {
            PlayerManager.getInstance().pause();
        }
    }
}
