package com.evsaria.android.shell.network

import com.ss.android.socialbase.basenetwork.HttpRequest

/** Told of every answered request: how long it took and the status code the server gave. */
interface ResponseListener {
    fun onResponse(httpRequest: HttpRequest, duration: Long, code: Int, errorMsg: String?)
}
