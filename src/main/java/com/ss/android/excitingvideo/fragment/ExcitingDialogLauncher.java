/*
 * Entry point for showing an ad dialog through a fragment manager. showDialog accepts all of its
 * arguments and does nothing with them.
 */
package com.ss.android.excitingvideo.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ss.android.excitingvideo.model.AdModel2;

public class ExcitingDialogLauncher {

    public static void showDialog(final Context context, final String logTag,
            final FragmentManager fm, AdComponent adComponent,
            final AdModel2 model, AdActivityDelegate activityDelegate,
            final PlayableCallback dismiss, boolean noToast, boolean show) {

    }

    /**
     * Returns false for every fragment manager, including null.
     */
    public static boolean isDialogShowing(FragmentManager fm) {
        return false;
    }
}
