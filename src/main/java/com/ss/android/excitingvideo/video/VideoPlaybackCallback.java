/*
 * Declares the contract for an externally driven video player: it loads or reloads a VideoInfo,
 * plays, pauses, mutes and releases, reports state, position and size, and notifies a
 * VideoPlaybackListener.
 */
package com.ss.android.excitingvideo.video;

import com.ss.android.excitingvideo.model.VideoInfo;

public interface VideoPlaybackCallback {

    void load(VideoInfo videoInfo, boolean forceReload);

    void reload(VideoInfo videoInfo, boolean forceReload);

    void play();

    void pause();

    int getPlayState();

    void setMuted(boolean mute);

    void setPlaybackListener(VideoPlaybackListener listener);

    void release();

    void setPlayUrl(String playUrl);

    int getPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

}
