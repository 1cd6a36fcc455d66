package com.ss.ttvideoengine;

/** Stand-in for the video engine's listener. */
public interface VideoEngineListener {
    void onPrepared(TTVideoEngine engine);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onCompletion(TTVideoEngine engine);

    void onError(TTVideoEngine engine, int code);
}
