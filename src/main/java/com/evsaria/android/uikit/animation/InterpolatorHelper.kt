package com.evsaria.android.uikit.animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/** The app's shared animation curves. */
object InterpolatorHelper {
    @JvmStatic
    fun getLinearInterpolator(): Interpolator = LinearInterpolator()

    /** Ease curve with control points (0.20, 0) and (0.60, 1). */
    @JvmStatic
    fun getPopInterpolator_20_60(): Interpolator = PathInterpolator(0.20f, 0f, 0.60f, 1f)
}
