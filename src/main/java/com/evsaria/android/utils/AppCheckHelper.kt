package com.evsaria.android.utils

import androidx.lifecycle.MutableLiveData

/** The app's check-in with the server: the last response body, observable. */
object AppCheckHelper {
    private val lastCheckInResponse = MutableLiveData<String?>()

    @JvmStatic
    fun getLastCheckInResponse(): MutableLiveData<String?> = lastCheckInResponse

    /** Told of each check-in's result (scene: why it ran; result: its data, or the error). */
    interface GlobalCheckInListener {
        fun onCheckInResult(scene: Int, result: com.evsaria.android.business_utils.network.ModelResult<org.json.JSONObject>?)
    }

    private val checkInListeners = java.util.concurrent.CopyOnWriteArrayList<GlobalCheckInListener>()

    @JvmStatic
    fun registerGlobalCheckInListener(listener: GlobalCheckInListener) {
        checkInListeners.addIfAbsent(listener)
    }

    /** Checks in with the server off the main thread; the response is kept and the listeners told on the main thread. */
    @JvmStatic
    fun checkIn(scene: Int) {
        CancelableTaskManager.inst().commit(Runnable {
            val url = com.evsaria.android.business_utils.constants.NetworkConstants.getApiHostWithSlash() + "bds/user/check_in/"
            val raw = com.evsaria.android.business_utils.network.NetworkSender.doGet(
                com.evsaria.android.business_utils.parser.JsonModelParser(), url, HashMap())
            val result = if (raw.isSuccess) {
                com.evsaria.android.business_utils.network.ModelResult.getSuccess(
                    (raw.data as String?)?.let { org.json.JSONObject(it) })
            } else {
                com.evsaria.android.business_utils.network.ModelResult.getError<org.json.JSONObject>(raw.statusCode, raw.description, raw.exception)
            }
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                if (raw.isSuccess) {
                    lastCheckInResponse.value = raw.data as String?
                }
                for (l in checkInListeners) {
                    l.onCheckInResult(scene, result)
                }
            }
        })
    }
}
