package com.evsaria.android.utils

import android.media.MediaMetadataRetriever

/** Reads a local video's metadata. */
object LocalVideoUtil {
    /** [0] width, [1] height, [2] duration (ms) of the video at path; 0 where it can't be read. */
    @JvmStatic
    fun getLocalVideoWidthAndHeight(path: String): IntArray {
        val result = IntArray(3)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val keys = intArrayOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_DURATION)
            for (i in keys.indices) {
                result[i] = retriever.extractMetadata(keys[i])?.toIntOrNull() ?: 0
            }
        } catch (e: RuntimeException) {
        } finally {
            retriever.release()
        }
        return result
    }
}
