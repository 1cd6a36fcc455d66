/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

public interface ILynxVideoController {
    void play();

    void setAutoPlay(boolean auto);

    void preload();

    void pause();

    void resume();

    void release();

    void enterFullScreen();

    void exitFullScreen();

    void mute();

    void vocal();

    void seek(long time);

    void setLoop(boolean loop);

    void setPlayStatus(String status);

    void setVolume(float volume);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoDuration();
}
