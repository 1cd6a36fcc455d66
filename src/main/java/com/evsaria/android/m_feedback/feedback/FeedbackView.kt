package com.evsaria.android.m_feedback.feedback

/** The feedback form as its presenter reports to it. */
interface FeedbackView {
    fun onSuccess()

    fun onFail()
}
