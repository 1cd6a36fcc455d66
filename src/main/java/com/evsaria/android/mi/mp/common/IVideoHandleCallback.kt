package com.evsaria.android.mi.mp.common

/** Result of a cut or stitch: the processed video's duration, path and cover, or a failure. */
interface IVideoHandleCallback {
    fun onHandleSuccess(duration: Long, processedPath: String?, coverPath: String?, reeditable: IReeditable?) {
    }

    fun onHandleFailed()

    // The form the template and remake steps answer with (the original path and their extra result)
    fun onHandleSuccess(duration: Long, originPath: String, finalPath: String?, extra: Any?, reeditable: IReeditable?) {
        onHandleSuccess(duration, finalPath, null, reeditable)
    }
}
