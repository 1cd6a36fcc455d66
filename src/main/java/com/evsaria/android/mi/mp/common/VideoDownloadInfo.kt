package com.evsaria.android.mi.mp.common

import com.evsaria.android.base.model.ImageModel

/** A feed video to be downloaded before a media step: its URLs, cover, size, duration (ms) and related id. */
open class VideoDownloadInfo(
    val urls: List<String>?,
    val cover: ImageModel?, // the feed cover model its one caller hands
    val videoWidth: Int,
    val videoHeight: Int,
    val videoDuration: Int,
    val relatedId: Long
)
