package com.evsaria.android.mi.mp.common

/** A feed video to be downloaded before a media step: its URLs, cover, size, duration (ms) and related id. */
open class VideoDownloadInfo(
    val urls: List<String>?,
    val cover: String?,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoDuration: Int,
    val relatedId: Long
)
