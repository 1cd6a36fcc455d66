/*
 * Compile-time string keys for a video path and a BGM path.
 */
package com.evsaria.android.mi.mp.constants

class DubbingConstants {
    companion object {
        const val VIDEO_PATH = "video_path"
        const val BGM_PATH = "bgm_path"
    }
}
