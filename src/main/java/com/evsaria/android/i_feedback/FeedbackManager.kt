/*
 * Feedback manager whose setup takes an Android Context through init.
 */
package com.evsaria.android.i_feedback

import android.content.Context

interface FeedbackManager {
    fun init(context: Context)
}
