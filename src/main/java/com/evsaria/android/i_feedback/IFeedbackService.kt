/*
 * Takes the app's FeedbackDepend and hands out a nullable FeedbackManager.
 */
package com.evsaria.android.i_feedback

import com.evsaria.android.i_feedback.depend.FeedbackDepend

interface IFeedbackService {
    fun initDepend(depend: FeedbackDepend)

    fun getFeedBackManager(): FeedbackManager?
}
