/*
 * Takes a fragment activity and an ad bundle but keeps neither; show and hide return at once with
 * no effect.
 */
package com.ss.android.excitingvideo.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.excitingvideo.model.AdBundle;

public class AdActivityDelegate {

    public AdActivityDelegate(final FragmentActivity act, AdBundle dataSource) {
        return;
    }

    public void show() {

    }


    public void hide() {
    }
}
