/*
 * Keeps its own copy of the feedback items. setItems replaces the whole list and redraws every
 * row, and each bind fills a row's two text views from the item at that position.
 */
package com.evsaria.android.base.feedback

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsaria.android.base.R

/** Rows of the feedback list: the text and when it was posted. */
class FeedbackListAdapter(private val context: Context) : RecyclerView.Adapter<FeedbackListAdapter.Holder>() {
    private val items = ArrayList<FeedbackItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.feedback_item_content)
        val date: TextView = view.findViewById(R.id.feedback_item_date)
    }

    fun setItems(list: List<FeedbackItem>) {
        items.clear()
        // The items are copied into this adapter's list, so later changes to the caller's list
        // don't reach the rows until the next setItems.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.feedback_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.content.text = item.content
        // pubDate is in seconds and DateFormat takes milliseconds, so for example 90 seconds
        // becomes 90000.
        holder.date.text = DateFormat.format("yyyy-MM-dd HH:mm", item.pubDate * 1000)
    }

    override fun getItemCount(): Int = items.size
}
