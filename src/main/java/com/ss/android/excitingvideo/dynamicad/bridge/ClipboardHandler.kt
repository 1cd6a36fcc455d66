/*
 * Handles the copyToClipboard bridge call: puts content on the system clipboard as plain text and
 * answers code 1, or code 0 when the context is missing or content is absent or empty.
 */
package com.ss.android.excitingvideo.dynamicad.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ss.android.ad.lynx.api.ICallback
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams
import org.json.JSONObject

/**
 * JSB copyToClipboard: puts {content} on the clipboard and answers {code, msg}.
 */
class ClipboardHandler(nativeParams: AdJs2NativeParams?) : AbstractCallbackMethod(nativeParams) {
    override val methodId: Int
        get() = 18

    override fun doExecute(context: Context?, obj: JSONObject?, callback: ICallback?) {
        // optString gives an empty string for a missing key, so absence and an empty value both
        // take the early return.
        val text = obj?.optString("content")
        if (context == null || text.isNullOrEmpty()) {
            callback?.onResponse(0, "content is empty")
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        callback?.onResponse(1, "success")
    }
}
