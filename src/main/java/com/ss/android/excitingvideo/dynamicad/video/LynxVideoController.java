/*
 * Drives an IVideoController on behalf of Lynx and relays the player's callbacks back out.
 * bindVideo stores the video model, the autoStart flag and a status listener. It then installs one
 * player listener that passes each player event to the status listener and, when one is set, to
 * the separate progress listener; that listener also keeps the paused and playing flags in step
 * with the player. play, setAutoPlay, preload and setPlayStatus read those flags and the preload
 * setting to decide whether to start, resume or forward a status. bindVideo should run before play
 * or preload, which return early while no video model is bound.
 */
package com.ss.android.excitingvideo.dynamicad.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.ad.lynx.api.ILynxVideoController;
import com.ss.android.ad.lynx.api.ILynxVideoStatusListener;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.video.IVideoController;
import com.ss.android.excitingvideo.video.VideoPlaybackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts a video controller to the Lynx video controller. It tracks paused and playing to
 * choose between resuming and starting a new play, and it keeps the mute state so it can be
 * applied when playback starts.
 */
public class LynxVideoController implements ILynxVideoController {
    private VideoInfo videoModel;
    private IVideoController videoPlayer;
    private VideoPlaybackListener progressListener;
    /**
     * Passed as the second argument to every play and preload call on the player.
     */
    private boolean autoStart;
    /**
     * Set by seek and read back in onRenderStart.
     */
    private long seekPosition;
    /**
     * Remembered so that onRenderStart can reapply it to the player each time rendering starts.
     */
    private boolean muted;
    private boolean paused;
    /**
     * Set once by setAutoPlay. After that, a non-paused play() no longer starts a play, though a
     * paused video can still be resumed.
     */
    private boolean autoPlayed = false;
    private boolean playing;
    private ILynxVideoStatusListener statusListener;
    private AdItem adInfo;
    /**
     * Position of this video in the bundle's list. It is written by setVideoIndex and handed to
     * the bundle when status "play" arrives in preload mode.
     */
    private int videoIndex = 0;
    private boolean preloadEnabled;
    private AdBundle adBundle;
    private Context context;

    public LynxVideoController(Context context,
            @NonNull IVideoController player,
            @NonNull AdBundle adBundle,
            boolean preloadEnabled) {
        this.context = context;
        this.videoPlayer = player;
        this.adInfo = adBundle.getAd();
        this.adBundle = adBundle;
        this.preloadEnabled = preloadEnabled;
    }

    public void bindVideo(VideoInfo videoModel,
            boolean autoStart,
            ILynxVideoStatusListener listener) {
        this.videoModel = videoModel;
        this.autoStart = autoStart;
        this.statusListener = listener;
        // The player listener is installed only when a status listener is given. With null, the
        // progress listener gets no callbacks, and only this class's own methods change the paused
        // and playing flags.
        if (statusListener != null) {
            videoPlayer.setPlayerListener(new VideoPlaybackListener() {
                @Override
                public void onStart() {
                    if (progressListener != null) {
                        progressListener.onPrepared();
                    }
                }

                @Override
                public void onProgress(int currentPosition, int duration) {
                    statusListener.onProgress(currentPosition, duration);
                    // Divides the position by 1000 and rounds up before passing it to the progress
                    // listener, so 1500 gives 2 and 3000 gives 3. The duration is passed
                    // unchanged, and the status listener gets the raw position.
                    int progress = (int) Math.ceil(currentPosition / 1000.0f);
                    if (progressListener != null) {
                        progressListener.onProgress(progress, duration);
                    }
                }

                @Override
                public void onPlayTime(int second) {
                    if (progressListener != null) {
                        progressListener.onPlayTime(second);
                    }
                }

                @Override
                public void onRenderStart() {
                    statusListener.onPlay();
                    // Reapplies the stored mute state at render start, so a mute or vocal call
                    // made before playback began still takes effect.
                    videoPlayer.setMuteInternal(muted);
                    seek(seekPosition);
                    if (progressListener != null) {
                        progressListener.onPlay();
                    }
                }

                @Override
                public void onComplete() {
                    // Completion clears both flags, so the next play() starts a new play instead
                    // of resuming, unless setAutoPlay has already run.
                    paused = false;
                    playing = false;
                    statusListener.onComplete();
                    if (progressListener != null) {
                        progressListener.onPlayEnded();
                    }
                }

                @Override
                public void onPause() {
                    // This is the only place that sets paused, and paused is what makes play()
                    // resume rather than start again.
                    paused = true;
                    playing = false;
                    statusListener.onPause();
                    if (progressListener != null) {
                        progressListener.onPause();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    paused = false;
                    playing = false;
                    // Packs the code and message into a JSON string for the status listener. The
                    // progress listener receives the raw code and message instead.
                    JSONObject error = new JSONObject();
                    try {
                        error.putOpt("error_code", errorCode);
                        error.putOpt("error_msg", errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    statusListener.onError(error.toString());
                    if (progressListener != null) {
                        progressListener.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void play() {
        // Without a model or a source there is nothing to play, so the call is ignored.
        if (videoModel == null || !videoModel.getHasSource()) {
            return;
        }
        // A paused video is resumed, and the status listener is told of the play here rather than
        // through the player callback.
        if (paused) {
            paused = false;
            resume();
            statusListener.onPlay();
        } else {
            // Prevents a second start: once auto-played, or while already playing, a non-paused
            // play() does nothing.
            if (autoPlayed || playing) return;
            playing = true;
            videoPlayer.play(videoModel, autoStart);
        }
    }

    @Override
    public void setAutoPlay(boolean auto) {
        // Starts playback at most once. Unlike play(), it does not check for a source and does not
        // set playing.
        if (auto && !autoPlayed) {
            videoPlayer.play(videoModel, autoStart);
            autoPlayed = true;
        }
    }

    @Override
    public void preload() {
        // Preload is skipped when it was disabled at construction or when no playable source is
        // bound.
        if (!preloadEnabled || videoModel == null || !videoModel.getHasSource()) {
            return;
        }
        videoPlayer.preload(videoModel, autoStart);
    }

    @Override
    public void pause() {
        // The flags are left alone here and change only when the player reports onPause.
        videoPlayer.pause();
    }

    @Override
    public void resume() {
        playing = true;
        paused = false;
        videoPlayer.resume();
    }

    @Override
    public void release() {
        // Clearing both flags means a later play() starts a fresh play rather than resuming.
        paused = false;
        playing = false;
        videoPlayer.release();
    }

    @Override
    public void enterFullScreen() {
    }

    @Override
    public void exitFullScreen() {
    }

    @Override
    public void mute() {
        muted = true;
        videoPlayer.setMuteInternal(true);
    }

    @Override
    public void vocal() {
        muted = false;
        videoPlayer.setMuteInternal(false);
    }

    @Override
    public void seek(long time) {
        this.seekPosition = time;
    }

    @Override
    public void setLoop(boolean loop) {

    }

    @Override
    public void setPlayStatus(String status) {
        // With preload, status strings go straight to the player, and "play" also records this
        // video's index in the bundle. Without preload, only "play" and "pause" are acted on and
        // other values are ignored.
        if (preloadEnabled) {
            if ("play".equals(status)) {
                if (adBundle != null) {
                    adBundle.setPlayingIndex(videoIndex);
                }
            }
            if (videoPlayer != null) {
                videoPlayer.setPlayStatus(status);
            }
        } else {
            if ("play".equals(status)) {
                play();
            } else if ("pause".equals(status)) {
                pause();
            }
        }
    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public int getVideoWidth() {
        return videoPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoPlayer.getVideoHeight();
    }

    @Override
    public int getVideoDuration() {
        return videoPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return videoPlayer.getCurrentPosition();
    }

    public int getPlayedDuration() {
        return videoPlayer.getCurrentPosition();
    }

    public void setProgressListener(VideoPlaybackListener listener) {
        this.progressListener = listener;
    }

    public void setVideoIndex(int index) {
        videoIndex = index;
    }

}
