package com.evsaria.android.module.dubbingfeed.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell
import com.evsaria.android.module.dubbingfeed.R
import com.evsaria.android.module.dubbingfeed.viewmodel.DubbingFeedViewModel
import com.evsaria.superb.dockerbase.cell.DockerCellLocator
import com.evsaria.superb.i_feedui_common.model.FeedRequest
import com.evsaria.superb.m_feedui_common.docker.LoadMoreViewCellProvider

/** The dubbing-material list: the first page on open, the next page when the end is reached. */
class DubbingFeedFragment : Fragment() {
    private val viewModel = DubbingFeedViewModel()
    private val cells = ArrayList<DockerCellLocator<*>>()
    private var hasMore = true
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dubbing_fragment_feed, container, false)
        recyclerView = root.findViewById(R.id.dubbing_feed_list)
        val layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = CellAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && layoutManager.findLastVisibleItemPosition() >= cells.size - 1) {
                    viewModel.loadFeed(FeedRequest(3))
                }
            }
        })
        viewModel.liveData.observe(this, android.arch.lifecycle.Observer { result ->
            val data = result?.data ?: return@Observer
            cells.clear()
            data.cells?.let { cells.addAll(it) }
            hasMore = data.hasMore
            recyclerView.adapter?.notifyDataSetChanged()
        })
        viewModel.loadFeed(FeedRequest(2))
        return root
    }

    override fun onDestroy() {
        viewModel.releaseResources()
        super.onDestroy()
    }

    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dubbing_feed_item_text, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = cells[position].dataCell
            (holder.itemView as TextView).text = when (cell) {
                is ItemFeedCell -> cell.feedItem.text
                is LoadMoreViewCellProvider.LoadMoreViewCellData -> if (cell.hasMore) "…" else ""
                else -> ""
            }
        }
    }

    companion object {
        @JvmStatic
        fun getFragmentTag(): String = "DubbingFeedFragment"
    }
}
