/*
 * Attaches the shared inbox repository to this fragment's list while the view exists. The view
 * first shows the rows already loaded, and the inbox is refreshed only if it has never loaded, so
 * coming back to the tab keeps earlier pages.
 */
package com.evsaria.android.m_message.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsaria.android.m_message.R

/** The message tab: the inbox list, loaded on first show and a page further at its end. */
class MessageFragment : Fragment() {
    private val adapter = MessageAdapter()
    /**
     * Kept in a field so the very same listener can be removed in onDestroyView; the inbox
     * outlives the fragment.
     */
    private val listener = MessageRepository.Listener { adapter.setRows(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = inflater.inflate(R.layout.message_fragment_list, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        // Posted so the page request starts after the RecyclerView ends its current bind pass.
        adapter.onFooterShown = { recyclerView.post { MessageRepository.inbox.loadMore() } }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MessageRepository.inbox.addListener(listener)
        adapter.setRows(MessageRepository.inbox.rows())
        if (!MessageRepository.inbox.isLoaded()) {
            MessageRepository.inbox.refresh()
        }
    }

    override fun onDestroyView() {
        MessageRepository.inbox.removeListener(listener)
        super.onDestroyView()
    }
}
