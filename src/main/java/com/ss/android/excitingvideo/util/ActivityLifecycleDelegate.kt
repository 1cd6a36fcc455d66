/*
 * Styles the screen on visibility changes: a resumed activity gets a transparent status bar and a
 * paused one is put into immersive mode. The class is open so listeners can extend it.
 */
package com.ss.android.excitingvideo.util

import android.app.Activity
import com.ss.android.excitingvideo.sdk.ActivityVisibilityListener

open class ActivityLifecycleDelegate : ActivityVisibilityListener {

    override fun onActivityResumed(activity: Activity) {
        ScreenUtils.makeStatusBarTransparent(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        ScreenUtils.setImmersiveMode(activity)
    }
}
