package com.evsaria.android.i_feedback.callback

import com.evsaria.android.i_feedback.depend.FeedbackDepend

/** The app's feedback dialog, the depend the app hands the feedback module. */
interface FeedbackDialogCallback : FeedbackDepend
