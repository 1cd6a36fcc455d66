package com.evsaria.android.i_feedback.depend

/** What the feedback module asks of the app: the dialog that offers the feedback form. */
interface FeedbackDepend {
    fun showFeedbackDialog()
}
