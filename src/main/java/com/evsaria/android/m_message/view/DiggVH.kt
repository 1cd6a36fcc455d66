/*
 * Shared base for the like rows: it inflates message_item_digg, keeps five child views, and fills
 * them in bind from the abstract getters that each subclass maps onto its own bean. bind posts a
 * show event, sets the subclass's row listener, fills the avatar and name from the first sender,
 * shows or hides the extra-count text, formats the time, and hands the item to the preview widget.
 * The getters are read again inside the avatar listener when it is clicked, not only during bind.
 * bind, like the subclass methods, first asks PatchProxy whether the companion redirect replaces
 * it.
 */
package com.evsaria.android.m_message.view

import android.content.Context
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
import com.evsaria.android.m_message.widget.MessagePreview
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.utils.CountFormatter

/**
 * T is bounded by MessageBean, and bind's PatchProxy lookup names MessageBean as the parameter
 * type.
 */
abstract class DiggVH<T : MessageBean> : BaseViewHolder<T> {

    /**
     * Public so that subclass click listeners can use it for the network check, toasts and schema
     * calls.
     */
    val context: Context
    private val avatarView: AvatarView
    private val nameView: TextView
    private val dateView: TextView
    private val moreUserView: TextView
    private val previewView: MessagePreview

    /**
     * Inflating with attachToRoot false takes layout params from the parent without adding the
     * view to it.
     */
    constructor(c: Context, parent: ViewGroup) : super(LayoutInflater.from(c).inflate(R.layout.message_item_digg, parent, false)) {
        this.context = c
        // Each lookup is typed by its field. The layout must hold these ids with matching view
        // types, or construction fails.
        this.avatarView = itemView.findViewById(R.id.iv_portrait)
        this.nameView = itemView.findViewById(R.id.txt_user)
        this.dateView = itemView.findViewById(R.id.txt_date)
        this.moreUserView = itemView.findViewById(R.id.txt_more_user)
        this.previewView = itemView.findViewById(R.id.layout_preview)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun bind(bean: T) {
        if (PatchProxy.isSupport(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 3110, arrayOf<Class<*>>(MessageBean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 3110, arrayOf<Class<*>>(MessageBean::class.java), Void.TYPE)
            return
        }

        // This runs on every bind, so a row that is bound again, for example after scrolling back,
        // posts another show event.
        showEvent().setExtra("message_type", if (getCount(bean) > 1) "aggregate" else "lonely").setExtra("message_id", getId(bean)).postEvent()
        // A null listener from the subclass clears any listener left from an earlier bind.
        itemView.setOnClickListener(createClickListener(bean))
        val from = getFrom(bean)
        // Only the first sender is shown. A null or empty list clears the avatar and name block,
        // so a recycled row keeps nothing from an earlier bind.
        if (from?.isNotEmpty() == true) {
            val user = from[0]
            // A certified sender passes its certifyType to the avatar. Otherwise -1 is set, the
            // same value the empty-sender branch uses.
            if (user.certifyInfo != null) {
                user.certifyInfo?.let { avatarView.setCertifyInfoType(it.certifyType) }
            }else {
                avatarView.setCertifyInfoType(-1)
            }
            // AvatarView must be a SimpleDraweeView for this cast. A missing avatar binds null
            // image info.
            ImageBinder.bindImage(avatarView as SimpleDraweeView, user.avatar?.toImageInfo())
            // This listener holds the user and bean of this bind, and it reads getCount and getId
            // only when clicked.
            avatarView.setOnClickListener(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onClick(v: View?) {
                    if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, 3111, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, 3111, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                        return
                    }
                    // Passes the sender's profileSchema to h.a, then posts a click event with
                    // click_area "avatar".
                    h.a(context, user.profileSchema).a()
                    clickEvent().setExtra("message_type", if (getCount(bean) > 1) "aggregate" else "lonely").setExtra("click_area", "avatar").setExtra("message_id", getId(bean)).postEvent()
                }
            })
            nameView.text = user.name
            // The name click takes the same profileSchema path as the avatar but posts no click
            // event.
            nameView.setOnClickListener(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onClick(v: View?) {
                    if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, 3112, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, 3112, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                        return
                    }
                    h.a(context, user.profileSchema).a()
                }
            })
        } else {
            avatarView.setCertifyInfoType(-1)
            ImageBinder.bindImage(avatarView as SimpleDraweeView, null)
            avatarView.setOnClickListener(null)
            nameView.text = null
            nameView.setOnClickListener(null)
        }
        val count = getCount(bean)
        // Example: a count of 4 puts CountFormatter's form of 3 into message_more_diggs. A count
        // of 1 or 0 sets GONE, so the view takes no space.
        if (count > 1) {
            moreUserView.text = moreUserView.context.resources.getString(R.string.message_more_diggs, CountFormatter(moreUserView.context).format(count - 1))
            moreUserView.visibility = View.VISIBLE
        } else {
            moreUserView.visibility = View.GONE
        }
        // The timestamp comes from the subclass getter and is formatted with this holder's
        // context.
        dateView.text = TimeFormatter.MessageItemHelper.formatTime(context, getTimestamp(bean))
        // The preview accepts any object. Each subclass chooses whether it is the item, the
        // comment or the reply.
        previewView.bind(getItem(bean))
    }

    /**
     * Used both for the message_id extra and, through getCount, for the "aggregate"/"lonely"
     * choice in every event.
     */
    abstract fun getId(bean: T): Long
    abstract fun getCount(bean: T): Long
    abstract fun getItem(bean: T): Any?
    abstract fun getFrom(bean: T): List<UserInfo>?
    abstract fun getTimestamp(bean: T): Long
    /**
     * May return null, which leaves the row with no click listener.
     */
    abstract fun createClickListener(bean: T): View.OnClickListener?
}
