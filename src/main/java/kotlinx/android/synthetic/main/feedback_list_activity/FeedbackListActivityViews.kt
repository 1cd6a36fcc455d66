/*
 * Extension properties on Activity that find the feedback list screen's views by id on each read.
 * The declared type decides which members callers get without a cast.
 */
package kotlinx.android.synthetic.main.feedback_list_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evsaria.android.base.R

// The views of layout feedback_list_activity, as the synthetic-import callers name them.
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
/**
 * Plain View, so callers can only change things such as its visibility, not its progress.
 */
val Activity.progressbar: View get() = findViewById(R.id.progressbar)
val Activity.profile_tx_feedback_commit: TextView get() = findViewById(R.id.profile_tx_feedback_commit)
val Activity.profile_iv_back_feedback: View get() = findViewById(R.id.profile_iv_back_feedback)
val Activity.feedback_toolbar: View get() = findViewById(R.id.feedback_toolbar)
/**
 * A TextView so callers can set the title text.
 */
val Activity.profile_tx_feedback_title: TextView get() = findViewById(R.id.profile_tx_feedback_title)
