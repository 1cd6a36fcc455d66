package com.evsaria.android.mi.mp.common

import com.evsaria.android.mi.mp.stitch.VideoModel
import java.io.Serializable

/** A media project: its duration (ms) and size, and its clips (paths and models in the same order). */
class ProjectVideoModel(
    val duration: Long,
    val width: Int,
    val height: Int,
    val filePaths: List<String>,
    val videoModels: List<VideoModel>
) : Serializable
