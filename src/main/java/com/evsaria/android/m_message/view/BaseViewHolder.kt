package com.evsaria.android.m_message.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.m_message.data.MessageBean

/**
 * A row of the message list. bind() shows one message; each bind sends a show event and each
 * click a click event (the row adds message_type, message_id, click_area); appLogExtra() goes
 * with the screen a row opens, so that screen's events say they came from the message list.
 */
abstract class BaseViewHolder<T : MessageBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(bean: T)

    fun showEvent(): AppLogEvent.Builder =
        AppLogEvent.Builder.obtain("message_cell_show").setEnterFrom(ENTER_FROM).setExtra("position", adapterPosition)

    fun clickEvent(): AppLogEvent.Builder =
        AppLogEvent.Builder.obtain("message_cell_click").setEnterFrom(ENTER_FROM).setExtra("position", adapterPosition)

    fun appLogExtra(): Bundle = Bundle().apply {
        putString("enter_from", ENTER_FROM)
        putString("category_name", ENTER_FROM)
    }

    companion object {
        const val ENTER_FROM = "message"
    }
}
