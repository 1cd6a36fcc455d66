/*
 * Keeps the single app-wide player reached through the service a screen sets, plus the config
 * passed to each play. play starts a video model in a background view for a host activity and
 * stores the current video, host, container and listener, so replay, resume(Activity),
 * pausePlayback/resumePlayback and onHostStop can later act only for that host and video. Playing
 * the current video again while it is started and not complete resumes it instead. Each new play
 * opens a play-log record, and onHostStop releases the player, clears the video and host and saves
 * the log. Every player call goes through player() and does nothing when no service is set.
 */
package com.evsaria.superb.video.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.supvideoview.manager.PlayingVideoViewManager;
import com.evsaria.superb.video.VideoConfig;
import com.evsaria.superb.video.VideoModelUtils;
import com.evsaria.superb.video.model.VideoContext;
import com.ss.android.i_videoplay.callback.IPlayListener;
import com.ss.android.i_videoplay.model.VideoPlayInfo;
import com.ss.android.i_videoplay.model.VideoStatInfo;
import com.ss.android.i_videoplay.service.a;
import com.ss.android.i_videoplay.service.c;
import com.ss.android.m_videoplay.videolog.VideoLogRecorder;

/**
 * The one video player of the app: screens hand it their player service and config, then play a
 * video model in a container; it keeps which video and host are current, pauses, resumes,
 * restarts and releases it, and records each play in the play log.
 */
public class PlayerManager implements PlayingVideoViewManager.PlayingVideoView {
    private static final PlayerManager INSTANCE = new PlayerManager();

    private a playerService;
    private com.ss.android.i_videoplay.config.a playerConfig;
    private VideoModel currentVideo;
    private Activity host;
    private ViewGroup container;
    private IPlayListener listener;
    private boolean pausedForPlayback;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void setPlayerConfig(com.ss.android.i_videoplay.config.a config) {
        this.playerConfig = config;
    }

    public void setPlayerService(a service) {
        // Replacing the service releases the old one's player first; setting the same service
        // again leaves it running.
        if (playerService != null && playerService != service && playerService.a() != null) {
            playerService.a().release();
        }
        this.playerService = service;
    }

    /**
     * Looked up again on each call, so every call follows the service set last; null when none is
     * set.
     */
    private c player() {
        return playerService != null ? playerService.a() : null;
    }

    /**
     * Plays videoModel in background (the container the video is shown in) for host; the current
     * video, started and not complete, is resumed where it is.
     */
    public void play(Activity host, VideoModel videoModel, View background, boolean mute, boolean showControls,
                     int videoWidth, int videoHeight, int totalWidth, int totalHeight,
                     IPlayListener listener, VideoContext videoContext, int startPosition) {
        c player = player();
        // Without a player, or with a model VideoModelUtils rejects, nothing happens and no state
        // changes.
        if (player == null || !VideoModelUtils.isValid(videoModel)) {
            return;
        }
        // Same uri, started and not complete: resuming keeps the position, listener, container and
        // log record from the first play.
        if (isCurrentVideo(videoModel) && player.isStarted() && !player.isComplete()) {
            player.resume();
            return;
        }
        this.host = host;
        this.currentVideo = videoModel;
        this.listener = listener;
        // A background that is not a ViewGroup leaves the container null, and null is what the
        // player gets.
        this.container = background instanceof ViewGroup ? (ViewGroup) background : null;
        // A new play drops any pending pausePlayback, so a later resumePlayback does not resume
        // it.
        pausedForPlayback = false;
        String url = VideoModelUtils.getPlayUrl(videoModel);
        VideoLogRecorder.RECORDER.startRecord(null, null, new VideoPlayInfo(videoModel.getUri(), url),
                new VideoStatInfo(videoModel.getDefinition()));
        VideoLogRecorder.RECORDER.addTrace("play " + videoModel.getUri());
        // The model's duration is multiplied by 1000 and cast to int, e.g. 12 becomes 12000.
        player.play(videoModel.getUri(), url, (int) (videoModel.getDuration() * 1000), container, playerConfig, listener);
    }

    public boolean isCurrentVideo(VideoModel videoModel) {
        // Compared by uri, so two model objects with the same uri are the same video; a current
        // video with a null uri matches nothing.
        return currentVideo != null && videoModel != null && currentVideo.getUri() != null
                && currentVideo.getUri().equals(videoModel.getUri());
    }

    public VideoModel getCurrentVideo() {
        return currentVideo;
    }

    public boolean isPrepared() {
        c player = player();
        return player != null && player.isPrepared();
    }

    public boolean isPlaying() {
        c player = player();
        return player != null && player.isPlaying();
    }

    public void pause() {
        c player = player();
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        c player = player();
        if (player != null) {
            player.resume();
        }
    }

    /** Resumes only for the host the video plays in. */
    public void resume(Activity activity) {
        // Compared by reference, so another activity's resume leaves this host's video paused.
        if (activity == host) {
            resume();
        }
    }

    public void restart() {
        c player = player();
        if (player != null) {
            VideoLogRecorder.RECORDER.addTrace("restart");
            player.restart();
        }
    }

    public void replay(VideoModel videoModel) {
        // The current video restarts from the top; any other video plays in the last container
        // with the last listener, and only while a host is set.
        if (isCurrentVideo(videoModel)) {
            restart();
        } else if (host != null && listener != null) {
            play(host, videoModel, container, false, true, 0, 0, 0, 0, listener, null, 0);
        }
    }

    /** Pauses for something shown over the video (a dialog); resumePlayback undoes it. */
    public void pausePlayback() {
        // Only a playing video is marked, so resumePlayback never starts one that was already
        // paused.
        if (isPlaying()) {
            pausedForPlayback = true;
            pause();
        }
    }

    public void resumePlayback(Activity activity) {
        // The flag is cleared even when the activity is not the host, so a later call cannot
        // resume it.
        if (pausedForPlayback) {
            pausedForPlayback = false;
            resume(activity);
        }
    }

    /** The host stopped: its video is released and the play log saved. */
    public void onHostStop(Activity activity) {
        // Another activity stopping leaves the player untouched.
        if (activity != host) {
            return;
        }
        c player = player();
        if (player != null) {
            player.release();
        }
        // Container and listener are kept, but with the host null, replay of a different video
        // does nothing until the next play.
        currentVideo = null;
        host = null;
        VideoLogRecorder.RECORDER.saveToPref();
    }

    public void onStop(Activity activity) {
        onHostStop(activity);
    }

    public void onPlayError(Activity activity, VideoModel videoModel) {
        VideoLogRecorder.RECORDER.addTrace("error " + (videoModel != null ? videoModel.getUri() : null));
        // Only an error on the current video clears it, so the next play of that video starts
        // fresh instead of resuming.
        if (isCurrentVideo(videoModel)) {
            currentVideo = null;
        }
    }

    /** Back leaves full screen first. */
    public boolean handleBackPressed() {
        c player = player();
        // True means back was used to leave full screen, so the caller should not act on it
        // further.
        if (player != null && player.isFullScreen()) {
            player.exitFullScreen();
            return true;
        }
        return false;
    }

    public boolean canAutoPlay(Context context) {
        // Auto play needs both the config switch and a Wi-Fi connection.
        return VideoConfig.getInstance().isAutoPlayEnabled() && NetworkUtils.isWifi(context);
    }
}
