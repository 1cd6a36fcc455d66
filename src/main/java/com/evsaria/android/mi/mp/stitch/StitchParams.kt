/*
 * Inputs for one stitch call: srcVideo and downloadInfo may be null, destPath defaults to null,
 * and enterFrom and source must be given.
 */
package com.evsaria.android.mi.mp.stitch

import com.evsaria.android.mi.mp.common.VideoDownloadInfo

class StitchParams(
    val srcVideo: VideoModel?,
    val downloadInfo: VideoDownloadInfo?,
    val destPath: String? = null,
    val enterFrom: String,
    val source: String
)
