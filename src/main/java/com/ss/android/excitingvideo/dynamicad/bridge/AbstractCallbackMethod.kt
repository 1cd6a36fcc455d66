/*
 * Wraps a bridge method that answers through an ICallback. execute runs the subclass's doExecute
 * and turns any Exception into three things: a code -1 reply, a Lynx JSB error report tagged with
 * methodId, and a debug log. Subclasses reply with the onResponse extension, which packs code, msg
 * and optional data into one JSONObject.
 */
package com.ss.android.excitingvideo.dynamicad.bridge

import android.content.Context
import com.ss.android.ad.lynx.api.ICallback
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams
import com.ss.android.excitingvideo.model.AdBundle
import com.ss.android.excitingvideo.model.AdItem
import com.ss.android.excitingvideo.monitor.AdMonitor
import com.ss.android.excitingvideo.util.ExcitingLogger
import org.json.JSONObject

abstract class AbstractCallbackMethod(
        private val nativeParams: AdJs2NativeParams?
) {

    /**
     * Recomputed on every access; null when the params, the model or adObject is null, or when the
     * object is not an AdBundle.
     */
    protected val adBundle: AdBundle?
        get() = nativeParams?.js2NativeModel?.adObject as? AdBundle

    private val adItem: AdItem?
        get() = adBundle?.adItem

    abstract val methodId: Int

    protected abstract fun doExecute(
            context: Context?,
            obj: JSONObject?,
            callback: ICallback?
    )

    fun execute(context: Context?, obj: JSONObject?, callback: ICallback?) {
        try {
            doExecute(context, obj, callback)
        } catch (e: Exception) {
            callback?.let {
                it.onResponse(-1, e.toString())
            }
            AdMonitor.reportLynxJsbError(adItem, methodId, "exception: $e", e, 1)
            ExcitingLogger.debug(e.message)
        }
    }

    protected fun ICallback.onResponse(
            code: Int,
            msg: String?,
            data: JSONObject? = null
    ) {
        val obj = JSONObject().apply {
            put("code", code)
            put("msg", msg)
            // An empty data object is left out, so code 0 with an empty data object sends only
            // code and msg.
            if (data != null && data.length() > 0) {
                put("data", data)
            }
        }
        invoke(obj)
    }

}
