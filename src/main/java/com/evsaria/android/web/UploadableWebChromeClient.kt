package com.evsaria.android.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * A web chrome client whose pages can upload files: openFileChooserNew opens the system picker and
 * onActivityResult hands the picked files (none when cancelled) to the page.
 */
open class UploadableWebChromeClient(private val activity: Activity) : WebChromeClient() {
    private var pendingCallback: ValueCallback<Array<Uri>>? = null

    fun openFileChooserNew(callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?) {
        pendingCallback?.onReceiveValue(null)
        pendingCallback = callback
        val intent = params?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE_CHOOSER) return
        val callback = pendingCallback ?: return
        pendingCallback = null
        callback.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
    }

    companion object {
        const val REQUEST_FILE_CHOOSER = 0x5A1
    }
}
