/*
 * Bridge method 17 performs an HTTP request for the page through the SDK's AdHttpClient and
 * settles the promise with the JSON response. doExecute checks the params and builds the full URL,
 * either an absolute url or the client's base URL plus path. It then sends a GET with params as
 * query parameters, or a POST as a JSON body or as fields depending on Content-Type. FetchCallback
 * resolves with the parsed body; it and every validation failure reject with code 0.
 */
package com.ss.android.excitingvideo.dynamicad.bridge

import android.content.Context
import android.net.Uri
import com.ss.android.ad.lynx.api.IPromise
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams
import com.ss.android.excitingvideo.AdHttpClient
import com.ss.android.excitingvideo.AsyncRequester
import com.ss.android.excitingvideo.model.NetworkResponse
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import org.json.JSONObject

class FetchMethod(nativeParams: AdJs2NativeParams?) : AbstractPromiseMethod(nativeParams) {

    override val methodId: Int
        get() = 17

    override fun doExecute(context: Context?, obj: JSONObject?, promise: IPromise?) {
        // With no context or no promise, nothing happens, not even a rejection.
        if (null == context || null == promise) {
            return
        }
        if (null == obj || obj.length() == 0) {
            promise.reject("0", "params is empty")
            return
        }
        var url = obj.optString("url")
        val path = obj.optString("path")
        if (url.isNullOrEmpty() && path.isNullOrEmpty()) {
            promise.reject("0", "url and path are empty")
            return
        }
        // A relative path is resolved against the HTTP client's base URL
        if (!isHttpUrl(url)) {
            // Reached when url is empty or not http(s). The path must begin with a slash because
            // it is appended directly to the base URL, so "/x" under base B becomes B/x.
            if (!path.startsWith("/")) {
                promise.reject("0", "path is not start with /")
                return
            }
            val httpClientUrl = (ExcitingVideoManager.getInstance().asyncRequester as? AdHttpClient)?.url
            if (isHttpUrl(httpClientUrl)) {
                url = "$httpClientUrl$path"
            } else {
                promise.reject("0", "not support only path now")
                return
            }
        }
        val headerObj = obj.optJSONObject("header")
        val header = headerObj?.toMap()
        val callback = FetchCallback(promise)
        val httpClient = ExcitingVideoManager.getInstance().asyncRequester as? AdHttpClient
        if (null == httpClient) {
            promise.reject("0", "http client is not available")
            return
        }
        val params = obj.optJSONObject("params")
        val method = obj.optString("method")
        // Method names are matched exactly, so a lowercase get or post falls to the unknown-method
        // rejection.
        when (method) {
            "GET" -> {
                val uriBuilder = Uri.parse(url).buildUpon()
                params?.keys()?.forEach {
                    uriBuilder.appendQueryParameter(it, params.optString(it))
                }
                httpClient?.get(uriBuilder.build().toString(), header, callback)
            }
            "POST" -> {
                // The lookup tries the key Content-Type first, then the all-lowercase key. Only an
                // application/json value, in any letter case, sends params as a JSON body;
                // otherwise params go as string fields.
                val contentType = header?.get("Content-Type") ?: header?.get("content-type")
                if ("application/json".equals(contentType, ignoreCase = true)) {
                    httpClient?.postJson(url, params, header, callback)
                } else {
                    httpClient?.post(url, params?.toMap(), header, callback)
                }
            }
            else -> promise.reject("0", "unknown method")
        }
    }

    private fun isHttpUrl(url: String?): Boolean {
        url?.let {
            // Case-insensitive prefix test; null gives false.
            it.lowercase().let {
                return it.startsWith("http://") || it.startsWith("https://")
            }
        }
        return false
    }

    private fun JSONObject.toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        keys().forEach {
            // Each value goes through optString, so numbers and nested objects arrive as their
            // string form.
            map[it] = optString(it)
        }
        return map
    }

    private class FetchCallback(private val promise: IPromise) :
            AsyncRequester.ResponseCallback {

        override fun onResponse(response: NetworkResponse?) {
            if (null == response) {
                promise.reject("0", "response is empty")
                return
            }
            if (response.isSuccess) {
                try {
                    // A success whose body is not a JSON object, such as an array or plain text,
                    // rejects instead of resolving.
                    val json = JSONObject(response.body)
                    promise.resolve(json)
                } catch (e: Exception) {
                    promise.reject("0", "response body is not json")
                }
                return
            }
            // Any non-success response rejects with this same message and carries no status code.
            promise.reject("0", "network error")
        }
    }

}
