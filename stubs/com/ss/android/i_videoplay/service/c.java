package com.ss.android.i_videoplay.service;

import android.view.ViewGroup;

import com.ss.android.i_videoplay.callback.IPlayListener;
import com.ss.android.i_videoplay.config.a;

/** Stand-in for the player API's player. */
public interface c {
    void play(String videoId, String url, int durationMs, ViewGroup container, a config, IPlayListener listener);

    void pause();

    void resume();

    void restart();

    void release();

    boolean isPrepared();

    boolean isPlaying();

    boolean isStarted();

    boolean isComplete();

    boolean isFullScreen();

    void enterFullScreen();

    void exitFullScreen();

    String getVideoId();
}
