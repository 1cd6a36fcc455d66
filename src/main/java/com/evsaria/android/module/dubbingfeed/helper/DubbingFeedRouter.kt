package com.evsaria.android.module.dubbingfeed.helper

import android.app.Activity
import android.os.Bundle
import com.evsaria.android.i_detail.DetailParams

/** Where the dubbing feed's navigation goes. */
object DubbingFeedRouter {
    /** No detail screen is part of the app, so an item's detail is not opened. */
    fun openDetail(activity: Activity, param: DetailParams): Boolean = false

    /** The screen shows its header again when the player leaves full screen. */
    fun onFullScreenChanged(activity: Activity, fragment: Any, fullScreen: Boolean, extraData: Bundle?): Boolean = true

    /** Nothing above the feed takes the back press. */
    fun handleBackPressed(activity: Activity): Boolean = false
}
