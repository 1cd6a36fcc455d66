package com.evsaria.superb.video.callback;

import android.view.View;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.PlayStateHelper;
import com.evsaria.superb.video.VideoSize;

/**
 * What a video presenter asks of the holder of one video: a screen playing it (comment video) or
 * a detail page's video. What only one kind of holder answers has a default.
 */
public interface VideoCallback2 {
    View getVideoView();

    VideoModel getVideoModel();

    boolean isVideoPlaying();

    default void prepareAndPlay() {
    }

    default boolean isVideoComplete() {
        return false;
    }

    default boolean isVideoStarted() {
        return isVideoPlaying();
    }

    default boolean isHideControls() {
        return false;
    }

    default boolean isHideTitleBar() {
        return false;
    }

    default void onPlayCompleted() {
    }

    default int getPlayerType() {
        return 0;
    }

    default void onPlayerStateChanged(boolean playerStarted, VideoSize videoSize, boolean playerPlaying, PlayStateHelper.VideoState videoState) {
    }

    default void onPlayStateChanged(boolean isFullscreen, VideoSize size, boolean animated, PlayStateHelper.VideoState state) {
        onPlayerStateChanged(isFullscreen, size, animated, state);
    }

    default int getVideoType() {
        return getPlayerType();
    }

    default boolean isVideoAvailable() {
        return getVideoModel() != null;
    }

    default boolean isFullscreen() {
        return false;
    }

    default boolean isHidden() {
        return false;
    }

    default void onHide() {
    }

    default void onPlayStopped() {
    }

    default boolean isAdCell() {
        return false;
    }
}
