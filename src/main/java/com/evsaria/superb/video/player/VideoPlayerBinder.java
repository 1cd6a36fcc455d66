/*
 * Wraps a screen's IPlayListener so that start, pause, full-screen and release events reach the
 * VideoStatsTracker first and then the screen, while completion, errors and leaving full screen go
 * to the screen only.
 */
package com.evsaria.superb.video.player;

import com.ss.android.i_videoplay.callback.IPlayListener;
import com.ss.android.i_videoplay.service.a;

/** Joins a screen's play listener and its stats tracker into the one listener the player hears. */
public class VideoPlayerBinder {
    /**
     * A null tracker only skips tracking; the listener is called on every event, so a null
     * listener throws on the first one.
     */
    public static IPlayListener bind(final IPlayListener listener, final a service, final VideoStatsTracker tracker) {
        return new IPlayListener() {
            @Override
            public void onVideoStart() {
                if (tracker != null) {
                    tracker.onPlayStart();
                }
                // Tracker before listener, so the screen's handler runs after the stats are
                // updated, e.g. after a new play is recorded.
                listener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                if (tracker != null) {
                    tracker.onPause();
                }
                listener.onVideoPause();
            }

            @Override
            public void onVideoComplete() {
                // Completion reaches only the screen's listener; the tracker's onPlayComplete is
                // public for the screen to call.
                listener.onVideoComplete();
            }

            @Override
            public void onError(int primaryError, int secondError) {
                listener.onError(primaryError, secondError);
            }

            @Override
            public void onEnterFullScreen() {
                if (tracker != null) {
                    tracker.onFullScreen();
                }
                listener.onEnterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                listener.onExitFullScreen();
            }

            @Override
            public void onVideoRelease() {
                // Release ends a started play for the tracker, so the next start counts as a new
                // play.
                if (tracker != null) {
                    tracker.onRelease();
                }
                listener.onVideoRelease();
            }
        };
    }
}
