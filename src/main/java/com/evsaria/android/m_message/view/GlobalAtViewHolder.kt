/*
 * Binds one mention message, possibly aggregated from several users, to a list row. It reads the
 * author, count, timestamp and preview source from a MessageAggregate and fills in the avatar,
 * name, "more users" area, date and preview. Each bind posts a show event and sets or clears every
 * click listener, so a recycled row keeps none from an earlier bean. The row, avatar and "more"
 * handlers each post a click event tagged with a click area, the message id and a message type:
 * "aggregate" when count exceeds 1, otherwise "lonely".
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.router.h
import com.facebook.drawee.view.SimpleDraweeView
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.data.MessageAggregate
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.m_message.util.TimeFormatter.MessageItemHelper
import com.evsaria.android.m_message.widget.MessagePreview
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.widget.DebouncedClickListener
import com.evsaria.android.utils.CountFormatter

/**
 * The row layout is inflated against parent with attachToRoot false, so the parent's layout params
 * apply but attaching is left to the list.
 */
class GlobalAtViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(LayoutInflater.from(context).inflate(R.layout.message_item_global_at, parent, false)) {
    private val context = context
    private val avatarView: AvatarView = itemView.findViewById(R.id.iv_portrait)
    private val userNameView: TextView = itemView.findViewById(R.id.txt_user)
    private val dateView: TextView = itemView.findViewById(R.id.txt_date)
    private val moreUserView: TextView = itemView.findViewById(R.id.txt_more_user)
    private val moreUserContainer: View = itemView.findViewById(R.id.txt_more_user_container)
    private val previewView: MessagePreview = itemView.findViewById(R.id.layout_preview)

    override fun bind(bean: MessageBean) {
        // The cast throws ClassCastException for any other bean type, so this holder must only be
        // given MessageAggregate beans.
        bindAggregate(bean as MessageAggregate)
    }

    private fun idOf(bean: MessageAggregate): Long {
        return bean.id
    }

    // The author of the first present source: item, then comment, then reply.
    private val MessageAggregate.authors: List<UserInfo>? get() {
        val author = this.item?.author
            ?: this.comment?.user
            ?: this.reply?.user

        return if (author != null) {
            listOf(author)
        } else {
            null
        }
    }

    private fun timestampOf(bean: MessageAggregate): Long {
        return bean.timestamp
    }

    /**
     * The bean handed to the preview: the item if present, else the comment, else the reply; it is
     * null when all three are missing.
     */
    private val MessageAggregate.messageBase: MessageBean? get() = this.item
            ?: this.comment
            ?: this.reply

    // The item the mention refers to, taken from the item itself, its comment or its reply.
    private val MessageAggregate.relatedItem: MessageItem? get() = this.item ?: this.comment?.item ?: this.reply?.item

    private fun countOf(bean: MessageAggregate): Long {
        return bean.count
    }

    fun bindAggregate(bean: MessageAggregate) {
        // A count of 2 or more is tagged "aggregate", and 1 or 0 is tagged "lonely". Binding the
        // same row again posts the event again.
        showEvent().setExtra("message_type", if (bean.count > 1) "aggregate" else "lonely")
            .setExtra("message_id", idOf(bean))
            .postEvent()

        itemView.setOnClickListener(createContentClickListener(bean))

        val authors = bean.authors
        // With no author, the avatar, name and their listeners are cleared, so a recycled view
        // keeps nothing from an earlier bind.
        if (authors != null && !authors.isEmpty()) {
            // The authors getter returns at most one user, so index 0 is the only entry.
            val author = authors[0]
            // -1 is used when certify info is missing, the same value the empty branch sets.
            avatarView.setCertifyInfoType(author.certifyInfo?.certifyType ?: -1)
            ImageBinder.bindImage(avatarView as SimpleDraweeView, author.avatar?.toImageInfo())
            avatarView.setOnClickListener(AvatarClickListener(author, this, bean))
            userNameView.text = author.name
            userNameView.setOnClickListener(NameClickListener(author, this, bean))
        } else {
            avatarView.setCertifyInfoType(-1)
            ImageBinder.bindImage(avatarView as SimpleDraweeView, null)
            avatarView.setOnClickListener(null)
            userNameView.text = null
            userNameView.setOnClickListener(null)
        }

        val count = bean.count
        if (count > 1) {
            // The label counts the other mentioners besides the author shown: a count of 5 shows
            // the formatted value of 4.
            moreUserView.text = context.resources.getString(R.string.message_more_global_at, CountFormatter(context).format(count - 1))
            moreUserContainer.visibility = View.VISIBLE
            // The listener captures this bind's bean and count, and passes bundle_merge_id and the
            // same count - 1 shown in the label.
            moreUserContainer.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    h.a(context, "//message_global_at_detail")
                            .a("bundle_merge_id", bean.id)
                            .a("bundle_merge_count", count - 1)
                            .a()
                    clickEvent()
                            .setExtra("message_type", if (countOf(bean) > 1) "aggregate" else "lonely")
                            .setExtra("click_area", "more")
                            .setExtra("message_id", idOf(bean))
                            .postEvent()
                }
            })
        } else {
            // For a count of 1 or less the old listener is dropped before hiding, so a recycled
            // row cannot fire the earlier bean's handler.
            moreUserContainer.setOnClickListener(null)
            moreUserContainer.visibility = View.GONE
        }

        dateView.text = MessageItemHelper.formatTime(context, timestampOf(bean))
        previewView.bind(bean.messageBase)
    }

    private fun createContentClickListener(bean: MessageAggregate): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                // When offline, only a failure toast is shown and no click event is posted.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastHelper.showFailToast(context, R.string.error_no_connections)
                    return
                }
                // A deleted related item shows a 2000 ms toast instead of using the schema.
                // Otherwise the schema is used only when non-empty. The click event is posted in
                // both cases.
                if (MessageItemHelper.isItemDeleted(bean.relatedItem)) {
                    ToastHelper.showToast(context, R.string.message_item_delete, 2000L)
                } else {
                    if (!TextUtils.isEmpty(bean.schema))
                        h.a(context, bean.schema)
                                .a("__bundle_app_log_key_", appLogExtra())
                                .a()
                }
                clickEvent()
                        .setExtra("message_type", if (countOf(bean) > 1) "aggregate" else "lonely")
                        .setExtra("click_area", "content")
                        .setExtra("message_id", idOf(bean))
                        .postEvent()
            }
        }
    }

    /**
     * Holds the author and the holder so a click can reach the holder's private context, countOf
     * and idOf. It passes the author's profileSchema to h.a and posts a click event with area
     * "avatar".
     */
    internal class AvatarClickListener(private val info: UserInfo, private val holder: GlobalAtViewHolder, private val bean: MessageAggregate) : View.OnClickListener {
        override fun onClick(view: View) {
            h.a(holder.context, info.profileSchema).a()
            holder.clickEvent()
                    .setExtra("message_type", if (holder.countOf(bean) > 1) "aggregate" else "lonely")
                    .setExtra("click_area", "avatar")
                    .setExtra("message_id", holder.idOf(bean))
                    .postEvent()
        }
    }

    /**
     * Passes the same profileSchema as the avatar click, but posts no click event.
     */
    internal class NameClickListener(private val info: UserInfo, private val holder: GlobalAtViewHolder, private val bean: MessageAggregate) : View.OnClickListener {
        override fun onClick(view: View) {
            h.a(holder.context, info.profileSchema).a()
        }
    }
}
