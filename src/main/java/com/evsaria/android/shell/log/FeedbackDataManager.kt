package com.evsaria.android.shell.log

import android.os.Bundle
import com.evsaria.android.business_utils.applog.AppLogEvent

/** Sends the app's user events (a name and its bundle) to the app log. */
class FeedbackDataManager private constructor() {
    fun onEvent(event: String, bundle: Bundle?) {
        val builder = AppLogEvent.Builder.create(event)
        bundle?.keySet()?.forEach { builder.addParam(it, bundle.get(it)) }
        builder.post()
    }

    companion object {
        private val INSTANCE = FeedbackDataManager()

        @JvmStatic
        fun getInstance(): FeedbackDataManager = INSTANCE
    }
}
