package com.evsaria.superb.video.player;

import android.os.SystemClock;

import com.evsaria.android.i_video.IVideoService;
import com.evsaria.android.i_video.VideoItemPlayStateChangeListener;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.android.supvideoview.manager.PlayingVideoViewManager;
import com.evsaria.superb.video.callback.VideoLogListener;

/**
 * Turns player events into play-stat events for a {@link VideoLogListener}: a play (auto or
 * click, replay or not), pauses, full screen, and at completion the end of the video and the time
 * played. Each start and end also goes to the play service's listener and, as the playing view's
 * state (3 playing, 4 paused, 5 completed), to {@link PlayingVideoViewManager}.
 */
public class VideoStatsTracker {
    private static volatile VideoItemPlayStateChangeListener playStateListener;
    /** The video service: its one listener hears each tracked video's start and end. */
    public static final IVideoService VIDEO_SERVICE = listener -> playStateListener = listener;

    private final VideoLogListener logListener;
    private final AbsFeedCell cell;
    private boolean autoPlay;
    private boolean replay;
    private boolean resumed;
    private String itemId;
    private String requestId;
    private int duration;
    private String videoUri;
    private long playStartTime;
    private long playedMs;
    /** Started and not yet complete. */
    private boolean playing;

    public VideoStatsTracker(VideoLogListener logListener, AbsFeedCell cell) {
        this.logListener = logListener;
        this.cell = cell;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    private String playType() {
        return autoPlay ? "auto" : "click";
    }

    /** A play starts, or (after a pause) resumes: only a start is reported as a play. */
    void onPlayStart() {
        playStartTime = SystemClock.elapsedRealtime();
        if (playing) {
            PlayingVideoViewManager.notifyPlayStateChanged(3);
            return;
        }
        playing = true;
        playedMs = 0;
        // The player's controls become the playing view; the video's uri names its item.
        final String uri = videoUri;
        PlayingVideoViewManager.setCurrent(PlayerManager.getInstance(), () -> uri);
        PlayingVideoViewManager.notifyPlayStateChanged(3);
        VideoItemPlayStateChangeListener listener = playStateListener;
        if (listener != null && itemId != null) {
            listener.onPlayStart(Long.parseLong(itemId), duration * 1000L);
        }
        if (logListener != null) {
            logListener.onVideoPlay(cell, videoUri, itemId, requestId, "inline", playType(), replay ? 1 : 0);
        }
    }

    void onPause() {
        if (playStartTime > 0) {
            playedMs += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }
        PlayingVideoViewManager.notifyPlayStateChanged(4);
        if (logListener != null) {
            logListener.onVideoPause(cell, videoUri, itemId, requestId, "inline", playType(), resumed ? 1 : 0, true);
        }
    }

    /** The player let the video go: a started, unfinished video ends for the listener; its next start is a new play. */
    void onRelease() {
        VideoItemPlayStateChangeListener listener = playStateListener;
        if (playing && listener != null && itemId != null) {
            listener.onPlayEnd(Long.parseLong(itemId), duration * 1000L);
        }
        playing = false;
    }

    void onFullScreen() {
        if (logListener != null) {
            logListener.onFullScreen(cell, videoUri, itemId, requestId);
        }
    }

    /** The video ended: reports the end, the time played and that the end view shows. */
    public void onPlayComplete() {
        playing = false;
        if (playStartTime > 0) {
            playedMs += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }
        PlayingVideoViewManager.notifyPlayStateChanged(5);
        VideoItemPlayStateChangeListener listener = playStateListener;
        if (listener != null && itemId != null) {
            listener.onPlayEnd(Long.parseLong(itemId), duration * 1000L);
        }
        if (logListener == null) {
            return;
        }
        logListener.onVideoOver(cell, videoUri, itemId, requestId, "inline", playType(), replay ? 1 : 0);
        logListener.onVideoDuration(cell, videoUri, itemId, requestId, "inline", playType(), (int) playedMs, replay ? 1 : 0, false, 0);
        logListener.onEndViewShow();
    }
}
