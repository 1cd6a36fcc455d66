/*
 * Callbacks that tell an implementer when a given Activity resumes or pauses.
 */
package com.ss.android.excitingvideo.sdk

import android.app.Activity

interface ActivityVisibilityListener {
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
}
