package com.evsaria.android.i_feedback.depend

/** What the feedback module asks of the app. */
interface FeedbackDepend
