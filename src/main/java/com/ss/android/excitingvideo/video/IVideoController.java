/*
 * The playback contract pages drive: play or preload a VideoInfo, pause, resume, release and mute.
 * Callers read back position, duration, video size and completion count, and events return through
 * the listener given to setPlayerListener.
 */
package com.ss.android.excitingvideo.video;

import com.ss.android.excitingvideo.model.VideoInfo;

/**
 * What the pages ask of a video controller.
 */
public interface IVideoController {
    void play(VideoInfo videoModel, boolean immersive);

    void preload(VideoInfo videoModel, boolean immersive);

    void pause();

    void resume();

    void release();

    int getCurrentPosition();

    int getDuration();

    void setMuteInternal(boolean isMute);

    void setPlayerListener(VideoPlaybackListener listener);

    int getCompletionCount();

    void setPlayStatus(String playStatus);

    int getVideoWidth();

    int getVideoHeight();
}
