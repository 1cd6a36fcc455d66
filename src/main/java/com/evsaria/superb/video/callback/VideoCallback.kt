package com.evsaria.superb.video.callback

/** A screen that takes part in the video callbacks. */
interface VideoCallback {
    /** The shared player went to or left full screen. */
    fun onVideoStateChanged(fullScreen: Boolean, extraData: android.os.Bundle?) {
    }
}
