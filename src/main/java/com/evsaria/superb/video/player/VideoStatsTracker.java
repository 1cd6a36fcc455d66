package com.evsaria.superb.video.player;

import android.os.SystemClock;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.superb.video.callback.VideoLogListener;

/**
 * Turns player events into play-stat events for a {@link VideoLogListener}: a play (auto or
 * click, replay or not), pauses, full screen, and at completion the end of the video and the time
 * played.
 */
public class VideoStatsTracker {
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

    void onPlayStart() {
        playStartTime = SystemClock.elapsedRealtime();
        playedMs = 0;
        if (logListener != null) {
            logListener.onVideoPlay(cell, videoUri, itemId, requestId, "inline", playType(), replay ? 1 : 0);
        }
    }

    void onPause() {
        if (playStartTime > 0) {
            playedMs += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }
        if (logListener != null) {
            logListener.onVideoPause(cell, videoUri, itemId, requestId, "inline", playType(), resumed ? 1 : 0, true);
        }
    }

    void onFullScreen() {
        if (logListener != null) {
            logListener.onFullScreen(cell, videoUri, itemId, requestId);
        }
    }

    /** The video ended: reports the end, the time played and that the end view shows. */
    public void onPlayComplete() {
        if (playStartTime > 0) {
            playedMs += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }
        if (logListener == null) {
            return;
        }
        logListener.onVideoOver(cell, videoUri, itemId, requestId, "inline", playType(), replay ? 1 : 0);
        logListener.onVideoDuration(cell, videoUri, itemId, requestId, "inline", playType(), (int) playedMs, replay ? 1 : 0, false, 0);
        logListener.onEndViewShow();
    }
}
