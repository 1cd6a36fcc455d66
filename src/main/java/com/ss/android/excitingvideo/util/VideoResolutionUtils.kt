/*
 * Translates the resolution set in the manager's video params into the video engine's Resolution
 * of the same name.
 */
package com.ss.android.excitingvideo.util

import com.ss.android.excitingvideo.model.VideoResolution
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import com.ss.ttvideoengine.Resolution

object VideoResolutionUtils {

    private val DEFAULT_RESOLUTION: Resolution = Resolution.SuperHigh

    @JvmStatic
    val videoResolution: Resolution
        get() = when (ExcitingVideoManager.getInstance().videoParams?.resolution) {
            VideoResolution.Standard -> Resolution.Standard
            VideoResolution.High -> Resolution.High
            VideoResolution.H_High -> Resolution.H_High
            VideoResolution.SuperHigh -> Resolution.SuperHigh
            VideoResolution.ExtremelyHigh -> Resolution.ExtremelyHigh
            else -> DEFAULT_RESOLUTION
        }
}
