/*
 * Binds a plain-text system message into one list row: its text, an avatar image and a formatted
 * timestamp. bind casts the MessageBean to TextMessage and passes it to bindMessage. bindMessage
 * posts a show event, fills the views, then installs click handlers on the icon and on the whole
 * row. Those handlers depend on whether linkUrl, uri or neither is non-empty. Each tap reports
 * back through the companion: icon taps reach reportAvatarClick and row taps reach
 * reportContentClick. Each method starts with a PatchProxy.isSupport check, and when it is true,
 * accessDispatch runs instead of the method's own body.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.h
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.TextMessage
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.web.BrowserActivity

/**
 * Inflates message_item_system without attaching it to parent. context is kept as a property
 * because the click handlers and the date formatter use it after construction.
 */
class SystemTextViewHolder(private val context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(
    LayoutInflater.from(context).inflate(
        R.layout.message_item_system,
        parent,
        false
    )
) {
    /**
     * Looked up once at construction. The non-null types make a missing id fail there rather than
     * during a bind.
     */
    private val titleView: TextView = itemView.findViewById(R.id.txt_title)
    private val contentView: TextView = itemView.findViewById(R.id.txt_content)
    private val dateView: TextView = itemView.findViewById(R.id.txt_date)
    private val iconView: SimpleDraweeView = itemView.findViewById(R.id.iv_icon_sys)

    /**
     * Only TextMessage instances may reach this holder; anything else throws ClassCastException
     * before any view changes.
     */
    override fun bind(message: MessageBean) {
        bindMessage(message as TextMessage)
    }

    /**
     * All three branches below set a listener on both the icon and the row, so a second bind on
     * the same holder always replaces the previous message's handlers. The date is written last
     * and is the same whichever branch runs.
     */
    fun bindMessage(bean: TextMessage) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3202,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        ) {
            // When a patch handles the call, the else branch with all the binding is skipped.
            // There is no early return, so anything placed after the if/else would run in both
            // cases.
            PatchProxy.accessDispatch(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3202,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        } else {
            // Posted each time bind runs, with message_type "lonely" and the message id. Rebinding
            // the same message therefore posts it again.
            showEvent()
                .setExtra("message_type", "lonely")
                .setExtra("message_id", bean.id)
                .postEvent()
            // The visibility test checks the same text that was just set, so null or empty text
            // hides the line entirely.
            contentView.setText(bean.text)
            contentView.setVisibility(if (TextUtils.isEmpty(bean.text)) View.GONE else View.VISIBLE)
            // A null avatar hands null image info to ImageBinder.
            ImageBinder.bindImage(iconView, bean.avatar?.toImageInfo())
            // Priority order: a non-empty linkUrl first, then a non-empty uri, else no action. For
            // example, a null linkUrl with a set uri takes the middle branch.
            if (!TextUtils.isEmpty(bean.linkUrl)) {
                // The icon opens linkUrl in BrowserActivity and reports an avatar click. The row
                // below opens the same page but reports a content click.
                iconView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3205,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3205,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            // Both the context that starts the activity and the Intent's context
                            // come from getHolderContext, so they are the same Context.
                            val context = com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                this@SystemTextViewHolder
                            )
                            val intent =
                                Intent(
                                    com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                        this@SystemTextViewHolder
                                    ),
                                    BrowserActivity::class.java
                                )
                            // Uri.parse takes the string as it is, so the page requested is
                            // whatever linkUrl holds.
                            intent.setData(Uri.parse(bean.linkUrl))
                            context.startActivity(intent)
                            // Reported only after startActivity returns, through the companion
                            // into reportAvatarClick.
                            com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.trackAvatarClick(
                                this@SystemTextViewHolder,
                                bean
                            )
                        }

                    }
                })
                // Same navigation as the icon; only the report differs, going to
                // trackContentClick.
                this.itemView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3206,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3206,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            val context = com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                this@SystemTextViewHolder
                            )
                            val intent =
                                Intent(
                                    com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                        this@SystemTextViewHolder
                                    ),
                                    BrowserActivity::class.java
                                )
                            intent.setData(Uri.parse(bean.linkUrl))
                            context.startActivity(intent)
                            com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.trackContentClick(
                                this@SystemTextViewHolder,
                                bean
                            )
                        }

                    }
                })
            } else if (!TextUtils.isEmpty(bean.uri)) {
                // Icon and row both pass bean.uri with the holder context to h.a and call a().
                // They differ only in which report follows: avatar for the icon, content for the
                // row.
                iconView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3207,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3207,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            h.a(
                                com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                    this@SystemTextViewHolder
                                ), bean.uri
                            ).a()
                            com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.trackAvatarClick(
                                this@SystemTextViewHolder,
                                bean
                            )
                        }

                    }
                })
                // Row taps in this branch end in a content report, matching the linkUrl branch.
                this.itemView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3208,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3208,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            h.a(
                                com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.getHolderContext(
                                    this@SystemTextViewHolder
                                ), bean.uri
                            ).a()
                            com.evsaria.android.m_message.view.SystemTextViewHolder.Companion.trackContentClick(
                                this@SystemTextViewHolder,
                                bean
                            )
                        }

                    }
                })
            } else {
                // Two separate no-op objects, one per view, replace any handlers from an earlier
                // bind. Taps on either view then do nothing and report nothing.
                iconView.setOnClickListener(com.evsaria.android.m_message.view.SystemTextViewHolder.ImageNoOpClickListener)
                this.itemView.setOnClickListener(com.evsaria.android.m_message.view.SystemTextViewHolder.ItemNoOpClickListener)
            }

            // Formatted by TimeFormatter with the context given to the constructor.
            dateView.setText(TimeFormatter.MessageItemHelper.formatTime(context, bean.timestamp))
        }
    }

    /**
     * Posts a click event with message_type "lonely", click_area "content" and the message id. It
     * is reached only through trackContentClick, from the row listeners.
     */
    private fun reportContentClick(bean: TextMessage) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3203,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3203,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        } else {
            clickEvent().setExtra("message_type", "lonely").setExtra(
                "click_area", "content"
            ).setExtra("message_id", bean.id).postEvent()
        }

    }

    /**
     * Same event shape as reportContentClick, but with click_area "avatar". It is reached only
     * through trackAvatarClick, from the icon listeners.
     */
    private fun reportAvatarClick(bean: TextMessage) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3204,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemTextViewHolder.patchRedirect,
                false,
                3204,
                arrayOf<Class<*>>(TextMessage::class.java),
                Void.TYPE
            )
        } else {
            clickEvent().setExtra("message_type", "lonely").setExtra(
                "click_area", "avatar"
            ).setExtra("message_id", bean.id).postEvent()
        }

    }

    /**
     * Stateless singletons, so the no-action branch allocates nothing per bind.
     */
    private object ImageNoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    private object ItemNoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Lets the anonymous listeners read the private context. It returns the Context passed to
         * the constructor.
         */
        @JvmStatic
        private fun getHolderContext(holder: SystemTextViewHolder): Context {
            return holder.context
        }

        /**
         * Forwards to the private reportContentClick on the given holder.
         */
        @JvmStatic
        private fun trackContentClick(holder: SystemTextViewHolder, bean: TextMessage) {
            holder.reportContentClick((bean))
        }

        /**
         * Forwards to the private reportAvatarClick on the given holder.
         */
        @JvmStatic
        private fun trackAvatarClick(holder: SystemTextViewHolder, bean: TextMessage) {
            holder.reportAvatarClick(bean)
        }
    }
}
