package com.ss.android.excitingvideo.video;

/**
 * Playback events of a video controller. Each page overrides the ones it needs.
 */
public interface VideoPlaybackListener {
    default void onStart() {
    }

    default void onPrepare() {
    }

    default void onPrepared() {
    }

    default void onRenderStart() {
    }

    default void onLoadSuccess(int loadTime) {
    }

    /** Positions and durations in milliseconds. */
    default void onProgress(int position, int duration) {
    }

    default void onPlayTime(int second) {
    }

    default void onPlay() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onComplete() {
    }

    default void onPlayEnded() {
    }

    default void onError(int errorCode, String errorMessage) {
    }

    default void onBuffering(int position) {
    }

    default void onRelease() {
    }
}
