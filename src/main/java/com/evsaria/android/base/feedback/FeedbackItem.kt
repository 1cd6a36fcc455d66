package com.evsaria.android.base.feedback

/** One posted feedback as the list shows it; pubDate in seconds. */
data class FeedbackItem(val id: Long, val content: String, val contact: String, val pubDate: Long)
