package com.evsaria.android.mi.mp.common

/** Result of a cut or stitch: the processed video's duration, path and cover, or a failure. */
interface IVideoHandleCallback {
    fun onHandleSuccess(duration: Long, processedPath: String?, coverPath: String?, reeditable: IReeditable?)

    fun onHandleFailed()
}
