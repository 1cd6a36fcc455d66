package com.evsaria.android.utils

import androidx.lifecycle.MutableLiveData

/** The app's check-in with the server: the last response body, observable. */
object AppCheckHelper {
    private val lastCheckInResponse = MutableLiveData<String?>()

    @JvmStatic
    fun getLastCheckInResponse(): MutableLiveData<String?> = lastCheckInResponse
}
