package com.evsaria.android.mi.mp.cut

import com.evsaria.android.mi.mp.common.VideoDownloadInfo

/** What to cut: a local video path or a feed video to download first, and where the step was entered from. */
class VideoCutParam private constructor(
    val srcPath: String?,
    val enterFrom: String?,
    val source: String?,
    val videoDownloadInfo: VideoDownloadInfo?
) {
    class Builder {
        private var srcPath: String? = null
        private var enterFrom: String? = null
        private var source: String? = null
        private var videoDownloadInfo: VideoDownloadInfo? = null

        fun setSrcPath(srcPath: String?) = apply { this.srcPath = srcPath }

        fun setEnterFrom(enterFrom: String?) = apply { this.enterFrom = enterFrom }

        fun setSource(source: String?) = apply { this.source = source }

        fun setVideoDownloadInfo(info: VideoDownloadInfo?) = apply { this.videoDownloadInfo = info }

        fun build() = VideoCutParam(srcPath, enterFrom, source, videoDownloadInfo)
    }
}
