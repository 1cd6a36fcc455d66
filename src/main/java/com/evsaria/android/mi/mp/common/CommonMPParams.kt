package com.evsaria.android.mi.mp.common

/**
 * What a media step starts from: a project of local clips, or a feed video to download, plus the
 * log params and how the step was entered.
 */
class CommonMPParams @JvmOverloads constructor(
    val projectModel: ProjectVideoModel?,
    val downloadInfo: VideoDownloadInfo?,
    val extra: Any?,
    val appLogParams: CommonAppLogParams,
    val enterType: Int = 0
)
