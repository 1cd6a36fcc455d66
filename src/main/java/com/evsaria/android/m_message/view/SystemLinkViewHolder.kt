/*
 * Binds a LonelyMessageBean into the message_item_system_link row: the sender's name, title, text,
 * avatar with certification badge, first image as a thumbnail and formatted time. It also sets
 * listeners on the name, the avatar and the whole row. bind(MessageBean) only casts and forwards,
 * so any bean given to this holder must be a LonelyMessageBean. Each bind posts a show event, and
 * avatar and row clicks post click events tagged with message_type lonely and the bean id.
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
import com.evsaria.android.m_message.data.LonelyMessageBean
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.web.BrowserActivity

class SystemLinkViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(LayoutInflater.from(context).inflate(R.layout.message_item_system_link, parent, false)) {

    companion object {
        /**
         * Shared across instances and passed to the PatchProxy checks of bind and
         * reportContentClick; each anonymous listener holds its own field, which nothing here
         * assigns.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null // patch holder
    }

    private val context: Context = context
    private val dateView: TextView = itemView.findViewById(R.id.txt_date)
    private val titleView: TextView = itemView.findViewById(R.id.txt_title)
    private val contentView: TextView = itemView.findViewById(R.id.txt_content)
    private val avatarView: AvatarView = itemView.findViewById<AvatarView>(R.id.iv_icon_sys)
    private val thumbView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_link_thumb) as SimpleDraweeView
    private val descView: TextView = itemView.findViewById(R.id.iv_link_desc)

    override fun bind(bean: MessageBean) {
        // A bean of any other MessageBean subtype makes this cast throw ClassCastException.
        bind(bean as LonelyMessageBean)
    }

    fun bind(bean: LonelyMessageBean) {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect, false, 3187, arrayOf(LonelyMessageBean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect, false, 3187, arrayOf<Class<*>>(LonelyMessageBean::class.java), Void.TYPE)
            return
        }
        // Posted on every bind, so binding a row again for the same bean reports another show
        // event.
        showEvent().setExtra("message_type", "lonely").setExtra("message_id", bean.id).postEvent()

        titleView.text = bean.user?.name
        // Tapping the name opens the same profileSchema as the avatar but, unlike the avatar,
        // posts no click event.
        titleView.setOnClickListener(object : View.OnClickListener {

            private var patchRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, 3189, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, 3189, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                h.a(context, bean.user?.profileSchema).a()
            }
        })
        contentView.text = bean.title
        // With an empty or null title the content line is hidden; descView is never hidden here.
        contentView.visibility = if (TextUtils.isEmpty(bean.title)) View.GONE else View.VISIBLE
        descView.text = bean.text

        // Type -1 is set when the user or its certifyInfo is null, so a view bound again does not
        // keep a previous sender's badge.
        if (bean.user?.certifyInfo != null) {
            bean.user?.apply {
                certifyInfo?.run {
                    avatarView.setCertifyInfoType(certifyType)
                }
            }
        } else {
            avatarView.setCertifyInfoType(-1)
        }
        // The cast requires AvatarView to be a SimpleDraweeView. The image info is null when the
        // user or the avatar is missing.
        ImageBinder.bind(avatarView.run { this as SimpleDraweeView }, bean.user?.avatar?.toImageInfo())
        avatarView.setOnClickListener(object : View.OnClickListener {

            private var patchRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, 3190, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, 3190, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    return
                }
                h.a(context, bean.user?.profileSchema).a()
                clickEvent().setExtra("message_type", "lonely").setExtra("click_area", "avatar").setExtra("message_id", bean.id).postEvent()
            }
        })
        // Only the first image is shown: with three images, images[0] becomes the thumbnail and
        // the rest are ignored. A null or empty list binds null.
        ImageBinder.bind(thumbView, if (bean.images == null || bean.images.isEmpty()) null else bean.images[0].toImageInfo())

        dateView.text = TimeFormatter.MessageItemHelper.formatTime(context, bean.timestamp)

        // Every branch replaces the row listener, so a rebound view never keeps a listener that
        // captured an earlier bean. Because linkUrl is checked before uri, a bean with both opens
        // the browser.
        if (!TextUtils.isEmpty(bean.linkUrl)) {
            itemView.setOnClickListener(object : View.OnClickListener {

                private var patchRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View) {
                    if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, 3191, arrayOf(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, 3191, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                        return
                    }
                    (context as Context).run {
                        startActivity(Intent(context, BrowserActivity::class.java).apply {
                            data = Uri.parse(bean.linkUrl)
                        })
                    }
                    // Posted after the activity starts, and only in the linkUrl and uri branches;
                    // a row with neither posts no content click.
                    reportContentClick(bean)
                }
            })
        } else if (!TextUtils.isEmpty(bean.uri)) {
            itemView.setOnClickListener(object : View.OnClickListener {

                private var patchRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View) {
                    if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, 3192, arrayOf(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, 3192, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                        return
                    }
                    h.a(context, bean.uri).a()
                    reportContentClick(bean)
                }
            })
        } else {
            itemView.setOnClickListener(NoOpClickListener)
        }
    }

    private fun reportContentClick(bean: LonelyMessageBean) {
        if (PatchProxy.isSupport(arrayOf(bean), this, patchRedirect, false, 3188, arrayOf(LonelyMessageBean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(bean), this, patchRedirect, false, 3188, arrayOf<Class<*>>(LonelyMessageBean::class.java), Void.TYPE)
            return
        }
        clickEvent().setExtra("message_type", "lonely").setExtra("click_area", "content").setExtra("message_id", bean.id).postEvent()
    }

    /**
     * A single shared instance with no state. Setting it still makes the row clickable, so taps
     * are consumed and nothing happens.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
