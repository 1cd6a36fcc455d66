/*
 * Declares the media-processing entry points: setup with a Context, frame extraction at a
 * millisecond offset, removal of downloaded videos by URL, and a settable IMPDepend.
 */
package com.evsaria.android.mi.mp

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.ies.sm.service.a

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule", b = "com.evsaria.android.module.mp", c = true, d = "com.evsaria.android.module.mp")
interface IMPService {

    fun init(context: Context)

    /**
     * The Bitmap passed to the callback is nullable, so callers must handle receiving no frame.
     */
    fun getFrame(
        filePath: String, millis: Int, callback: (Bitmap?) -> Unit
    )

    fun deleteDownloadVideo(context: Context, downloadUrls: List<String>)

    fun setDepend(depend: IMPDepend)

    fun getDepend(): IMPDepend?

}
