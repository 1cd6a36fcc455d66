package com.evsaria.android.mi.mp.samecopy

import android.app.Activity
import com.bytedance.ies.sm.service.a
import com.evsaria.android.mi.mp.common.IVideoHandleCallback

/** The media plugin's remake step; its result comes through the callback. */
@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface ISameCopyService {
    fun enter(activity: Activity, params: SameCopyParams, callback: IVideoHandleCallback)
}
