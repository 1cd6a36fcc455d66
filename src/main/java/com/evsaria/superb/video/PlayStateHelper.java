package com.evsaria.superb.video;

import java.util.HashMap;
import java.util.Map;

/** The last play state of each video (by uri) and the states a video screen hears about. */
public class PlayStateHelper {
    private static final Map<String, VideoState> STATES = new HashMap<>();

    public enum VideoState {
        STATE_INIT, STATE_PLAYING, STATE_PAUSE, STATE_COMPLETE, STATE_ERROR
    }

    public static synchronized void setVideoState(String uri, VideoState state) {
        if (uri != null) {
            STATES.put(uri, state);
        }
    }

    /** The video's last state, or null when it never played. */
    public static synchronized VideoState getVideoState(String uri) {
        return STATES.get(uri);
    }
}
