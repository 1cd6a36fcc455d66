/*
 * The screen side that receives the loaded feedback items to display.
 */
package com.evsaria.android.base.feedback

interface FeedbackListView {
    fun showFeedbackList(result: List<FeedbackItem>)
}
