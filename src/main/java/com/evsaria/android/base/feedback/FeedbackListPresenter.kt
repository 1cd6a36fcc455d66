package com.evsaria.android.base.feedback

import android.os.Handler
import android.os.Looper
import com.evsaria.android.utils.CancelableTaskManager

/** Loads the feedback list off the main thread and shows it on the attached view. */
class FeedbackListPresenter {
    private var view: FeedbackListView? = null
    private val handler = Handler(Looper.getMainLooper())

    fun attachView(view: FeedbackListView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /** A reload asks the server again. */
    fun loadFeedbackList() {
        FeedbackDataManager.setRequestEnabled(true)
        FeedbackDataManager.clearCache()
        CancelableTaskManager.inst().commit(Runnable {
            val items = FeedbackDataManager.loadFeedbackItems()
            handler.post { view?.showFeedbackList(items) }
        })
    }
}
