/*
 * Lets a caller open the camera from an Activity, either for plain recording or with dubbing. Each
 * mode reports back through its own callback interface, and the two interfaces differ only in what
 * they return.
 */
package com.evsaria.android.mi.mp.camera

import android.app.Activity
import com.bytedance.ies.sm.service.a
import com.evsaria.android.mi.mp.MPFilePathHelper
import com.evsaria.android.mi.mp.common.IReeditable

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface ICameraService {

    fun enter(activity: Activity, params: CameraParams, callback: ICameraCallback)

    fun enterWithDubbing(activity: Activity, params: CameraParams, callback: ICameraDubbingCallback)

    interface ICameraCallback {
        fun onFinished(originPath: String)
    }

    interface ICameraDubbingCallback {
        /**
         * Besides the original recording path, this passes a dubbing path and an IReeditable
         * object.
         */
        fun onFinished(originPath: String, dubbingPath: String, dubbingDepend: IReeditable)
    }

    class CameraParams {
        var showCut = true
        /**
         * This default is evaluated once for each new CameraParams, so each instance gets its own
         * call to MPFilePathHelper.
         */
        var filePath: String = MPFilePathHelper.getDefaultRecordFile()
    }
}
