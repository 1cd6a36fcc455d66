package com.evsaria.android.shell.network

import android.util.Pair
import com.bytedance.retrofit2.mime.TypedOutput
import com.ss.android.socialbase.basenetwork.HttpRequest
import com.ss.android.socialbase.basenetwork.check.CheckEntity
import com.ss.android.socialbase.basenetwork.check.RequestParamsChecker
import java.io.OutputStream
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The HTTP layer's plug-ins: the interceptors and request checkers set up at start, and the
 * listeners told of each response. With the API check on, a request whose path has a checker is
 * sent only when the checker accepts its parameters.
 */
object InterceptorRegistry {
    private val interceptors = CopyOnWriteArrayList<Any>()
    private val responseListeners = CopyOnWriteArrayList<ResponseListener>()

    @Volatile
    private var apiCheckEnabled = false

    @JvmStatic
    fun registerInterceptors(list: List<Any>) {
        interceptors.addAll(list)
    }

    @JvmStatic
    fun setApiCheckEnabled(enabled: Boolean) {
        apiCheckEnabled = enabled
    }

    @JvmStatic
    fun addResponseListener(listener: ResponseListener) {
        if (!responseListeners.contains(listener)) responseListeners.add(listener)
    }

    /** first: may the POST be sent; second: why not. */
    @JvmStatic
    fun checkRequest(url: String, params: Map<String, String>): Pair<Boolean, String?> {
        if (!apiCheckEnabled) return Pair(true, null)
        val path = try { URL(url).path } catch (e: Exception) { return Pair(true, null) }
        val body = formBody(params)
        for (interceptor in interceptors) {
            @Suppress("UNCHECKED_CAST")
            val checker = interceptor as? RequestParamsChecker<TypedOutput> ?: continue
            if (checker.getPath() != path) continue
            val result = checker.checkRequestParams(CheckEntity(path, body))
            if (result.first != true) return result
        }
        return Pair(true, null)
    }

    @JvmStatic
    fun notifyResponse(request: HttpRequest, duration: Long, code: Int, errorMsg: String?) {
        for (listener in responseListeners) {
            listener.onResponse(request, duration, code, errorMsg)
        }
    }

    private fun formBody(params: Map<String, String>): TypedOutput {
        val text = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value ?: "", "UTF-8")
        }
        return object : TypedOutput {
            override fun mimeType() = "application/x-www-form-urlencoded"
            override fun writeTo(out: OutputStream) = out.write(text.toByteArray())
        }
    }
}
