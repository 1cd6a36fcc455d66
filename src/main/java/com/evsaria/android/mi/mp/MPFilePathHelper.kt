/*
 * Gives the media steps a fixed path for the recorded video.
 */
package com.evsaria.android.mi.mp

import com.evsaria.android.utils.ContextSupplier
import java.io.File

/** Where the media steps write their files. */
object MPFilePathHelper {
    @JvmStatic
    fun getDefaultRecordFile(): String {
        val context = ContextSupplier.applicationContext
        // When external storage is unavailable, getExternalFilesDir returns null and the app's
        // internal files folder is used instead.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "mp")
        return File(dir, "record.mp4").path
    }
}
