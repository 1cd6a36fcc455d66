package com.evsaria.android.i_feedback.callback

interface FeedbackDialogCallback {
    fun showFeedbackDialog()
}
