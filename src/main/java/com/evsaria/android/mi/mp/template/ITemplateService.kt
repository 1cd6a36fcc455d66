package com.evsaria.android.mi.mp.template

import android.app.Activity
import com.bytedance.ies.sm.service.a
import com.evsaria.android.mi.mp.common.CommonMPParams
import com.evsaria.android.mi.mp.common.IVideoHandleCallback

/** The media plugin's template step; its result (a video and a PublishInfo) comes through the callback. */
@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface ITemplateService {
    fun enter(activity: Activity, params: CommonMPParams, type: Int, callback: IVideoHandleCallback)
}
