package com.evsaria.android.utils

import android.app.Activity

object ActivityStackManager {
    /** The topmost resumed activity that is still usable (not finishing or destroyed), or null. */
    @JvmStatic
    fun getValidTopActivity(): Activity? {
        return ContextSupplier.getResumedActivities().lastOrNull { !it.isFinishing && !it.isDestroyed }
    }
}
