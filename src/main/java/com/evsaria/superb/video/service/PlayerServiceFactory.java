/*
 * Each createPlayer call builds a new EnginePlayer over the context given at construction; the
 * factory keeps no reference to it.
 */
package com.evsaria.superb.video.service;

import android.content.Context;

import com.ss.android.i_videoplay.service.c;

/** Makes the player of a screen. */
public class PlayerServiceFactory {
    private final Context context;

    public PlayerServiceFactory(Context context) {
        this.context = context;
    }

    public c createPlayer() {
        return new EnginePlayer(context);
    }
}
