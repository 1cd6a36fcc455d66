package com.evsaria.superb.video.callback;

import android.view.View;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.PlayStateHelper;
import com.evsaria.superb.video.VideoSize;

/** What a video presenter asks of the screen that shows one video. */
public interface VideoCallback2 {
    View getVideoView();

    void prepareAndPlay();

    boolean isVideoPlaying();

    boolean isVideoComplete();

    boolean isVideoStarted();

    VideoModel getVideoModel();

    boolean isHideControls();

    boolean isHideTitleBar();

    void onPlayCompleted();

    int getPlayerType();

    void onPlayerStateChanged(boolean playerStarted, VideoSize videoSize, boolean playerPlaying, PlayStateHelper.VideoState videoState);
}
