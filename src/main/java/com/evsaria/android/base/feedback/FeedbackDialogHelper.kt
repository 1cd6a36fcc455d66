/*
 * Forwards a feedback-dialog request to the foreground activity, but only when that activity is a
 * MainActivity; otherwise the request is dropped.
 */
package com.evsaria.android.base.feedback

import android.app.Activity
import com.evsaria.android.base.MainActivity
import com.evsaria.android.base.app.AppLifeCycle
import com.evsaria.android.i_feedback.callback.FeedbackDialogCallback

object FeedbackDialogHelper : FeedbackDialogCallback {

    override fun showFeedbackDialog() {
        val currentActivity: Activity? = AppLifeCycle.getInstance().currentActivity
        if (currentActivity is MainActivity) {
            currentActivity.tryShowFeedbackDlg()
        }
    }
}
