package com.evsaria.android.uikit.base.compat;

import android.app.Activity;

/**
 * Runs code with the activity's real display density. The app does not change densities, so the
 * code runs as it is.
 */
public class DensityCompat {
    public static void runWithNonCompatDensity(Activity activity, boolean applyToApp, Runnable runnable) {
        runnable.run();
    }
}
