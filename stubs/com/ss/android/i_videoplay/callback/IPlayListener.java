package com.ss.android.i_videoplay.callback;

/** Stand-in for the player API's play listener; {@link Stub} hears nothing until overridden. */
public interface IPlayListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onError(int primaryError, int secondError);

    void onEnterFullScreen();

    void onExitFullScreen();

    void onVideoRelease();

    class Stub implements IPlayListener {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onError(int primaryError, int secondError) {
        }

        @Override
        public void onEnterFullScreen() {
        }

        @Override
        public void onExitFullScreen() {
        }

        @Override
        public void onVideoRelease() {
        }
    }
}
