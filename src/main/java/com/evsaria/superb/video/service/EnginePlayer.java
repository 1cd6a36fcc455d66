/*
 * Plays one video at a time over a TTVideoEngine: play first calls release to tear down any
 * earlier engine and its SurfaceView, then builds a fresh engine, mounts a new SurfaceView in the
 * container and starts it. The started, playing and complete flags come from the engine's
 * callbacks and are cleared by release, so pause and resume read them to decide whether to reach
 * the engine. Each reported state is written to PlayStateHelper under the current videoId before
 * the listener hears it.
 */
package com.evsaria.superb.video.service;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.evsaria.superb.video.PlayStateHelper;
import com.ss.android.i_videoplay.callback.IPlayListener;
import com.ss.android.i_videoplay.config.a;
import com.ss.android.i_videoplay.service.c;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

/**
 * The player over the video engine: keeps the play state (started, playing, complete, full
 * screen) from the engine's reports, records each video's state in PlayStateHelper and passes
 * them on to the play listener.
 */
class EnginePlayer implements c, VideoEngineListener {
    private final Context context;
    private TTVideoEngine engine;
    private SurfaceView surfaceView;
    private IPlayListener listener;
    private String videoId;
    /**
     * True once the engine has reported playing since the last release; resume needs it, so a
     * video that never began can't be resumed.
     */
    private boolean started;
    private boolean playing;
    /**
     * Set on completion, cleared by restart, a new playing report or release; while set, resume
     * does nothing.
     */
    private boolean complete;
    private boolean fullScreen;

    EnginePlayer(Context context) {
        this.context = context;
    }

    @Override
    public void play(String videoId, String url, int durationMs, ViewGroup container, a config, IPlayListener listener) {
        // Release runs before the listener field is replaced, so the previous video's listener
        // receives onVideoRelease, and the flags start clear for the new video.
        release();
        this.videoId = videoId;
        this.listener = listener;
        engine = new TTVideoEngine(context, 0);
        engine.setListener(this);
        if (container != null) {
            surfaceView = new SurfaceView(context);
            // Index 0 makes the surface the container's first child, so it is drawn beneath any
            // views already in the container.
            container.addView(surfaceView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            engine.setSurfaceHolder(surfaceView.getHolder());
        }
        // A direct URL wins; the video id goes to the engine only when url is null.
        if (url != null) {
            engine.setDirectURL(url);
        } else {
            engine.setVideoID(videoId);
        }
        engine.setDuration(durationMs);
        engine.play();
    }

    @Override
    public void pause() {
        // The playing flag is not cleared here; it drops only when the engine reports the paused
        // state back.
        if (engine != null && playing) {
            engine.pause();
        }
    }

    @Override
    public void resume() {
        // For example, after completion complete is true, so resume is skipped and restart must be
        // used to play again from the start.
        if (engine != null && started && !playing && !complete) {
            engine.play();
        }
    }

    @Override
    public void restart() {
        if (engine != null) {
            complete = false;
            engine.seekTo(0);
            engine.play();
        }
    }

    @Override
    public void release() {
        // The listener is told only when an engine existed; the flags below are reset even when
        // none did, while fullScreen keeps its value.
        if (engine != null) {
            engine.release();
            engine = null;
            if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            surfaceView = null;
            if (listener != null) {
                listener.onVideoRelease();
            }
        }
        started = false;
        playing = false;
        complete = false;
    }

    @Override
    public boolean isPrepared() {
        return engine != null && engine.isPrepared();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void enterFullScreen() {
        if (!fullScreen) {
            fullScreen = true;
            if (listener != null) {
                listener.onEnterFullScreen();
            }
        }
    }

    @Override
    public void exitFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            if (listener != null) {
                listener.onExitFullScreen();
            }
        }
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
        // Only the playing and paused states change the flags; any other state the engine reports
        // is ignored here.
        if (playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING) {
            started = true;
            playing = true;
            // A playing report after a completion clears complete, so resume works again.
            complete = false;
            PlayStateHelper.setVideoState(videoId, PlayStateHelper.VideoState.STATE_PLAYING);
            if (listener != null) {
                listener.onVideoStart();
            }
        } else if (playbackState == TTVideoEngine.PLAYBACK_STATE_PAUSED) {
            playing = false;
            PlayStateHelper.setVideoState(videoId, PlayStateHelper.VideoState.STATE_PAUSE);
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        playing = false;
        complete = true;
        PlayStateHelper.setVideoState(videoId, PlayStateHelper.VideoState.STATE_COMPLETE);
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        // Started and complete are left as they were; the listener gets the engine error code with
        // 0 as its second argument.
        playing = false;
        PlayStateHelper.setVideoState(videoId, PlayStateHelper.VideoState.STATE_ERROR);
        if (listener != null) {
            listener.onError(error.code, 0);
        }
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    @Override
    public void onPrepare(TTVideoEngine engine) {
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    @Override
    public void onVideoStatusException(int status) {
    }
}
