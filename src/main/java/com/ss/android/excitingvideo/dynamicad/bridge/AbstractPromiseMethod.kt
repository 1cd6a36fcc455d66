/*
 * Runs promise-style bridge methods under the same guard as the callback base. An Exception from
 * doExecute rejects the promise with code string -1 and the message "exception:" plus the
 * exception text, then is reported under methodId and logged.
 */
package com.ss.android.excitingvideo.dynamicad.bridge

import android.content.Context
import com.ss.android.ad.lynx.api.IPromise
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams
import com.ss.android.excitingvideo.model.AdBundle
import com.ss.android.excitingvideo.model.AdItem
import com.ss.android.excitingvideo.monitor.AdMonitor
import com.ss.android.excitingvideo.util.ExcitingLogger
import org.json.JSONObject

abstract class AbstractPromiseMethod(
        private val nativeParams: AdJs2NativeParams?
) {

    protected val adBundle: AdBundle?
        get() = nativeParams?.js2NativeModel?.adObject as? AdBundle

    private val adItem: AdItem?
        get() = adBundle?.adItem

    abstract val methodId: Int

    protected abstract fun doExecute(
            context: Context?,
            obj: JSONObject?,
            promise: IPromise?
    )

    fun execute(context: Context?, obj: JSONObject?, promise: IPromise?) {
        try {
            doExecute(context, obj, promise)
        } catch (e: Exception) {
            // Rejects only when a promise was given; the report and the log below run either way.
            promise?.reject("-1", "exception: $e")
            AdMonitor.reportLynxJsbError(adItem, methodId, e.toString(), e, 1)
            ExcitingLogger.debug(e.message)
        }
    }

}
