/*
 * Opens cover selection for a video from an Activity. currCoverPos defaults to 0, and the result
 * arrives through ISelectCoverCallback.
 */
package com.evsaria.android.mi.mp.cover

import android.app.Activity
import com.bytedance.ies.sm.service.a

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface ISelectCoverService {

    fun selectCover(
        activity: Activity, videoPath: String, currCoverPos: Int = 0, callback: ISelectCoverCallback
    )

}
