package com.ss.android.i_videoplay.service;

/** Stand-in for the player API's player service: hands out the player and takes layout hints. */
public interface a {
    /** The player, or null before one exists. */
    c a();

    /** Whether the video is landscape (full screen turns the screen). */
    void a(boolean landscape);

    /** Room kept free under the video, in pixels. */
    void a(int bottomSpace);
}
