/*
 * Shows the rows of a MessageRepository, with a row holder for each message class. A row's view
 * type is the index of its exact class in TYPES, and onCreateViewHolder maps that index back to a
 * holder class. onBindViewHolder binds the bean and, for a footer that still has more to load,
 * calls onFooterShown, which the screens use to ask for the next page.
 */
package com.evsaria.android.m_message.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsaria.android.m_message.data.CommentBean
import com.evsaria.android.m_message.data.DiggBean
import com.evsaria.android.m_message.data.DiggCommentBean
import com.evsaria.android.m_message.data.DiggReplyBean
import com.evsaria.android.m_message.data.FollowMessage
import com.evsaria.android.m_message.data.LonelyMessageBean
import com.evsaria.android.m_message.data.MessageAggregate
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.NoMoreBean
import com.evsaria.android.m_message.data.PosterMessage
import com.evsaria.android.m_message.data.ReplyInfo
import com.evsaria.android.m_message.data.ReplyReplyBean
import com.evsaria.android.m_message.data.TextMessage
import com.evsaria.android.m_message.view.BaseViewHolder
import com.evsaria.android.m_message.view.CommentViewHolder
import com.evsaria.android.m_message.view.DiggCommentViewHolder
import com.evsaria.android.m_message.view.DiggReplyViewHolder
import com.evsaria.android.m_message.view.DiggViewHolder
import com.evsaria.android.m_message.view.FollowViewHolder
import com.evsaria.android.m_message.view.GlobalAtViewHolder
import com.evsaria.android.m_message.view.NoMoreViewHolder
import com.evsaria.android.m_message.view.ReplyReplyViewHolder
import com.evsaria.android.m_message.view.ReplyViewHolder
import com.evsaria.android.m_message.view.SystemLinkViewHolder
import com.evsaria.android.m_message.view.SystemPosterViewHolder
import com.evsaria.android.m_message.view.SystemTextViewHolder

/** The message list: picks the row holder for each message kind; the footer row ends the list. */
class MessageAdapter : RecyclerView.Adapter<BaseViewHolder<MessageBean>>() {
    /**
     * Replaced whole by setRows; the repository hands over a fresh list each time.
     */
    private var rows: List<MessageBean> = emptyList()

    /** Told when the footer row shows while more can be loaded. */
    var onFooterShown: (() -> Unit)? = null

    fun setRows(rows: List<MessageBean>) {
        this.rows = rows
        // The whole list is swapped, so every row is redrawn rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The exact runtime class is used, so PosterMessage gets its own type rather than that of its
     * parent LonelyMessageBean.
     */
    override fun getItemViewType(position: Int): Int = TYPES.indexOf(rows[position].javaClass)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageBean> {
        val c = parent.context
        // Index 11, NoMoreBean, is the only type in TYPES that reaches the else branch.
        val holder: BaseViewHolder<*> = when (TYPES[viewType]) {
            CommentBean::class.java -> CommentViewHolder(c, parent)
            ReplyInfo::class.java -> ReplyViewHolder(c, parent)
            ReplyReplyBean::class.java -> ReplyReplyViewHolder(c, parent)
            DiggBean::class.java -> DiggViewHolder(c, parent)
            DiggCommentBean::class.java -> DiggCommentViewHolder(c, parent)
            DiggReplyBean::class.java -> DiggReplyViewHolder(c, parent)
            FollowMessage::class.java -> FollowViewHolder(c, parent)
            MessageAggregate::class.java -> GlobalAtViewHolder(c, parent)
            LonelyMessageBean::class.java -> SystemLinkViewHolder(c, parent)
            PosterMessage::class.java -> SystemPosterViewHolder(c, parent)
            TextMessage::class.java -> SystemTextViewHolder(c, parent)
            else -> NoMoreViewHolder(c, parent)
        }
        // The cast holds because each holder is created for the class that getItemViewType read
        // from the same row.
        return holder as BaseViewHolder<MessageBean>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<MessageBean>, position: Int) {
        val bean = rows[position]
        holder.bind(bean)
        // With 20 messages the list has 21 rows. Binding row 20, the footer, while hasMore is true
        // asks for the next page, and a footer without more asks nothing.
        if (bean is NoMoreBean && bean.hasMore) {
            onFooterShown?.invoke()
        }
    }

    companion object {
        /**
         * The order here fixes the view-type numbers, so adding a message class means adding it
         * here and to the when above.
         */
        private val TYPES = listOf(
            CommentBean::class.java, ReplyInfo::class.java, ReplyReplyBean::class.java,
            DiggBean::class.java, DiggCommentBean::class.java, DiggReplyBean::class.java,
            FollowMessage::class.java, MessageAggregate::class.java, LonelyMessageBean::class.java,
            PosterMessage::class.java, TextMessage::class.java, NoMoreBean::class.java
        )
    }
}
