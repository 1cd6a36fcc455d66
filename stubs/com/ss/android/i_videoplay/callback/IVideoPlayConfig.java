package com.ss.android.i_videoplay.callback;

/** Stand-in for the player API's play config: whether videos are preloaded. */
public interface IVideoPlayConfig {
    boolean isEnableVideoPreload();
}
