/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {
    void onBufferingUpdate(TTVideoEngine engine, int percent);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onPrepare(TTVideoEngine engine);

    void onPrepared(TTVideoEngine engine);

    void onRenderStart(TTVideoEngine engine);

    void onCompletion(TTVideoEngine engine);

    void onError(Error error);

    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

    void onStreamChanged(TTVideoEngine engine, int type);

    void onVideoStatusException(int status);
}
