/*
 * Basic video control: play, pause, seeking to a position and reading it back.
 */
package com.ss.android.excitingvideo;

/**
 * 控制视频播放
 */
public interface PlaybackController {

    void play();

    void pause();

    void seekTo(int position);

    int getPosition();

}
