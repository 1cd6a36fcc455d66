/*
 * Sends the upload_click app-log event on the dubbing_feed page, with material_type set to
 * dubbing_material.
 */
package com.evsaria.android.module.dubbingfeed.helper

import com.evsaria.android.business_utils.applog.AppLogEvent

/** Logs of the dubbing feed's upload. */
object DubbingFeedPublisher {
    fun onUploadClick() {
        AppLogEvent.Builder.create("upload_click").setPage("dubbing_feed").addParam("material_type", "dubbing_material").post()
    }
}
