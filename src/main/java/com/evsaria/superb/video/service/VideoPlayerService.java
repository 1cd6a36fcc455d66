package com.evsaria.superb.video.service;

import com.ss.android.i_videoplay.service.a;
import com.ss.android.i_videoplay.service.c;

/**
 * A screen's player service: makes its player on first use and keeps the layout hints (landscape,
 * room under the video) and the video's length.
 */
public class VideoPlayerService implements a, FullScreenPlayerService {
    private final PlayerServiceFactory factory;
    private c player;
    private boolean landscape;
    private int bottomSpace;
    private int durationSeconds;
    private boolean controlsShown;

    public VideoPlayerService(PlayerServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public c a() {
        if (player == null) {
            player = factory.createPlayer();
        }
        return player;
    }

    @Override
    public void a(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void a(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public int getDuration() {
        return durationSeconds;
    }

    public boolean isControlsShown() {
        return controlsShown;
    }

    @Override
    public boolean isFullScreenMode() {
        return player != null && player.isFullScreen();
    }

    /** A click on a playing video shows or hides the controls. */
    @Override
    public void handlePlayingClick() {
        controlsShown = !controlsShown;
    }

    @Override
    public void setDuration(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
}
