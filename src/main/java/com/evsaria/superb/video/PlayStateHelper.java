package com.evsaria.superb.video;

/** Play states a video screen hears about. */
public class PlayStateHelper {
    public enum VideoState {
        IDLE, PLAYING, PAUSED, COMPLETE, ERROR
    }
}
