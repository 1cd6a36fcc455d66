/*
 * Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry).
 * A plain player: it decodes nothing. Given a source, play() prepares, renders and then advances
 * the position with the main-looper clock (SystemClock.uptimeMillis) until the duration, then
 * completes. Without a source it reports an error. Callbacks arrive on the main looper.
 * Playback states: 0 stopped, 1 playing, 2 paused. Load states: 1 playable, 2 stalled.
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback time comes from a saved position plus uptime elapsed since resumedAt, capped at
 * duration, and one posted completion runnable ends play; pause, seek and release cancel or repost
 * it. Example: duration 15000 and startTime 3000 post completion after 12000 ms; pausing 4000 ms
 * in saves 7000, and the next play reposts it for 8000 ms.
 */
public class TTVideoEngine {
    /** Length of every video this stand-in plays, in ms (system property to change it). */
    public static final String DURATION_PROPERTY = "ttvideoengine.stub.duration.ms";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private VideoEngineListener listener;
    private VideoInfoListener videoInfoListener;
    private DataSource dataSource;
    private String videoId;
    private VideoModel videoModel;
    private boolean mute;
    private boolean looping;
    private boolean prepared;
    private boolean rendered;
    private int playbackState;
    private int startTime;
    private int position;
    private long resumedAt;
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    private int duration = Integer.getInteger(DURATION_PROPERTY, 15000);
    private String directUrl;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playbackState = 0;
            if (listener != null) {
                listener.onPlaybackStateChanged(TTVideoEngine.this, 0);
                listener.onCompletion(TTVideoEngine.this);
            }
        }
    };

    public TTVideoEngine(Context context, int type) {
    }

    public void setTag(String tag) {
    }

    public void setSubTag(String subTag) {
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public void configResolution(Resolution resolution) {
    }

    public void setNetworkClient(TTVNetClient client) {
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setAsyncInit(boolean asyncInit, int codecType) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setSurface(Surface surface) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    private boolean hasSource() {
        return videoModel != null || (videoId != null && !videoId.isEmpty()) || (directUrl != null && !directUrl.isEmpty());
    }

    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepareNow();
            }
        });
    }

    private boolean prepareNow() {
        if (!hasSource()) {
            if (listener != null) {
                listener.onError(new Error("stub", -1, "no video source"));
            }
            return false;
        }
        if (!prepared) {
            prepared = true;
            position = startTime;
            if (listener != null) {
                listener.onPrepare(this);
                listener.onPrepared(this);
                listener.onLoadStateChanged(this, 1);
            }
        }
        return true;
    }

    public void play() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Prepares on demand, so play() without prepare() still fires the prepare
                // callbacks first; a second play while already playing does nothing.
                if (playbackState == 1 || !prepareNow()) {
                    return;
                }
                playbackState = 1;
                resumedAt = SystemClock.uptimeMillis();
                if (listener != null) {
                    if (!rendered) {
                        rendered = true;
                        listener.onRenderStart(TTVideoEngine.this);
                    }
                    listener.onPlaybackStateChanged(TTVideoEngine.this, 1);
                }
                handler.postDelayed(completion, Math.max(0, duration - position));
            }
        });
    }

    public void pause() {
        if (playbackState != 1) {
            return;
        }
        // Freezes the clock-derived time into position before the state leaves playing, since
        // getCurrentPlaybackTime adds elapsed time only while playing.
        position = getCurrentPlaybackTime();
        playbackState = 2;
        handler.removeCallbacks(completion);
        if (listener != null) {
            listener.onPlaybackStateChanged(this, 2);
        }
    }

    public void pauseByInterruption() {
        pause();
    }

    public void releaseAsync() {
        handler.removeCallbacksAndMessages(null);
        playbackState = 0;
        listener = null;
    }

    public int getCurrentPlaybackTime() {
        if (playbackState == 1) {
            return (int) Math.min(duration, position + (SystemClock.uptimeMillis() - resumedAt));
        }
        return position;
    }

    public int getDuration() {
        return prepared ? duration : 0;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getVideoWidth() {
        return videoModel != null && videoModel.getVideoRef() != null ? videoModel.getVideoRef().width : 0;
    }

    public int getVideoHeight() {
        return videoModel != null && videoModel.getVideoRef() != null ? videoModel.getVideoRef().height : 0;
    }

    /** Plays the video at this address. */
    public void setDirectURL(String url) {
        this.directUrl = url;
    }

    /** The length of the video, when the caller knows it (ms); the stand-in completes after it. */
    public void setDuration(int durationMs) {
        if (durationMs > 0) {
            duration = durationMs;
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * While paused only the position moves; the completion is reposted on the next play.
     */
    public void seekTo(int positionMs) {
        position = positionMs;
        resumedAt = SystemClock.uptimeMillis();
        if (playbackState == 1) {
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    public void release() {
        releaseAsync();
    }
}
