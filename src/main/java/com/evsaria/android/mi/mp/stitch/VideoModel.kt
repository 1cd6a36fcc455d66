/*
 * Every field defaults to zero or null, so any subset of arguments builds a valid Serializable
 * instance.
 */
package com.evsaria.android.mi.mp.stitch

import java.io.Serializable

class VideoModel(
    val id: Long = 0,
    val filePath: String? = null,
    val date: Long = 0,
    val type: Int = 0,
    val duration: Long = 0,
    val width: Int = 0,
    val height: Int = 0
) : Serializable
