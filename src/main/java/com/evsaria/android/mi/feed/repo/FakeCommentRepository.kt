package com.evsaria.android.mi.feed.repo

import com.evsaria.android.mi.feed.repo.listener.FakeCommentListener

/** Comments shown before the server confirms them, per list. */
interface FakeCommentRepository {
    fun register(serviceKey: String, listener: FakeCommentListener)

    fun unregister(serviceKey: String, listener: FakeCommentListener)
}
