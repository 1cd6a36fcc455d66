/*
 * The service takes its IStitchDepend through init. Each stitch call then runs from an Activity
 * with StitchParams and reports through IVideoHandleCallback.
 */
package com.evsaria.android.mi.mp.stitch

import android.app.Activity
import com.bytedance.ies.sm.service.a
import com.evsaria.android.mi.mp.common.IVideoHandleCallback

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface IStitchService {

    fun init(stitchDepend: IStitchDepend)

    fun stitch(activity: Activity, params: StitchParams, callback: IVideoHandleCallback)

}
