/*
 * Read-only playback options an implementer provides for a video, such as autoplay, muting and
 * layout; playUrl and resolution may be null.
 */
package com.ss.android.excitingvideo.sdk

import com.ss.android.excitingvideo.model.VideoResolution

interface VideoParams {

    val isAutoPlay: Boolean

    val isMuted: Boolean

    val playUrl: String?

    val isLooping: Boolean

    val isFullScreen: Boolean

    val isVertical: Boolean

    val resolution: VideoResolution?
}
