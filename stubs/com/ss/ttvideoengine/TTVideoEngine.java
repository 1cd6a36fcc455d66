package com.ss.ttvideoengine;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the maker's video engine: decodes nothing. play() reports prepared, then
 * playing, on the main thread; playback runs on the main looper's clock and reports completion when
 * the set duration has passed; pause() and stop() report their states.
 */
public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private VideoEngineListener listener;
    private String url;
    private int durationMs;
    private int positionMs;
    private long resumedAt;
    private boolean prepared;
    private int state = PLAYBACK_STATE_STOPPED;

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setDirectURL(String url) {
        this.url = url;
        prepared = false;
        positionMs = 0;
    }

    /** The length the stand-in plays for, in milliseconds. */
    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    public void play() {
        if (state == PLAYBACK_STATE_PLAYING) {
            return;
        }
        if (url == null || url.isEmpty()) {
            state = PLAYBACK_STATE_ERROR;
            handler.post(() -> {
                if (listener != null) {
                    listener.onError(this, -9990);
                }
            });
            return;
        }
        state = PLAYBACK_STATE_PLAYING;
        resumedAt = android.os.SystemClock.uptimeMillis();
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!prepared) {
                prepared = true;
                listener.onPrepared(this);
            }
            listener.onPlaybackStateChanged(this, PLAYBACK_STATE_PLAYING);
        });
        if (durationMs > 0) {
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
    }

    public void pause() {
        if (state != PLAYBACK_STATE_PLAYING) {
            return;
        }
        handler.removeCallbacks(completion);
        positionMs = getCurrentPlaybackTime();
        state = PLAYBACK_STATE_PAUSED;
        handler.post(() -> {
            if (listener != null) {
                listener.onPlaybackStateChanged(this, PLAYBACK_STATE_PAUSED);
            }
        });
    }

    public void seekTo(int positionMs) {
        this.positionMs = positionMs;
        resumedAt = android.os.SystemClock.uptimeMillis();
        if (state == PLAYBACK_STATE_PLAYING && durationMs > 0) {
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
    }

    public void stop() {
        handler.removeCallbacks(completion);
        state = PLAYBACK_STATE_STOPPED;
        positionMs = 0;
    }

    public void release() {
        stop();
        listener = null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getDuration() {
        return durationMs;
    }

    public int getCurrentPlaybackTime() {
        if (state != PLAYBACK_STATE_PLAYING) {
            return positionMs;
        }
        return (int) Math.min(durationMs > 0 ? durationMs : Integer.MAX_VALUE,
                positionMs + android.os.SystemClock.uptimeMillis() - resumedAt);
    }

    private void complete() {
        positionMs = durationMs;
        state = PLAYBACK_STATE_STOPPED;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }
}
