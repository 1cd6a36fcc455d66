/*
 * Declares dubbing setup, a check on whether a video path can be dubbed, and entry from an
 * Activity. The outcome is reported either as a finished path plus an IReeditable, or as a cancel.
 */
package com.evsaria.android.mi.mp.dubbing

import android.app.Activity
import android.graphics.Bitmap
import com.bytedance.ies.sm.service.a
import com.evsaria.android.mi.mp.common.IReeditable

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface IDubbingService {
    fun enter(
        activity: Activity,
        params: DubbingParams,
        callback: IDubbingCallback
    )

    /**
     * The path parameter is nullable, so callers may pass null directly.
     */
    fun isVideoDubable(videoPath: String?): Boolean

    fun init()

    interface IDubbingCallback {
        fun onDubbingFinish(dubPath: String, dubbingDepend: IReeditable)

        fun onDubbingCancel()
    }

    /**
     * withAnim starts false and audioPath null; assign them after construction.
     */
    class DubbingParams(val videoPath: String, val bitmap: Bitmap?, val enterFrom: String) {
        var withAnim = false
        var audioPath: String? = null
    }
}
