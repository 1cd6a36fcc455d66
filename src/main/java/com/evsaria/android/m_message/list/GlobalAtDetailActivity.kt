/*
 * Lists the merged @-mention rows for the merge id passed in the intent, using its own
 * MessageRepository and the same adapter rows as the tab. The first page is requested once the
 * listener is attached, and further pages are requested when the footer row binds.
 */
package com.evsaria.android.m_message.list

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsaria.android.m_message.R

/**
 * The @-mentions merged into one row ("bundle_merge_id"), listed from the message server with the
 * same rows as the message tab.
 */
class GlobalAtDetailActivity : Activity() {
    private lateinit var repository: MessageRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.message_global_at_title)
        // Any serializable extra is turned into text; a missing one leaves the id empty.
        val mergeId = intent.getSerializableExtra("bundle_merge_id")?.toString() ?: ""
        // The path already carries a query, so the repository can append its cursor and count with
        // an ampersand.
        repository = MessageRepository("message/global_at_detail/?merge_id=$mergeId")
        val recyclerView = layoutInflater.inflate(R.layout.message_fragment_list, null) as RecyclerView
        val adapter = MessageAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.onFooterShown = { recyclerView.post { repository.loadMore() } }
        setContentView(recyclerView)
        repository.addListener { adapter.setRows(it) }
        repository.refresh()
    }
}
