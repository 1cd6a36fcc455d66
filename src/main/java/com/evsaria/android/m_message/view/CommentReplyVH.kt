/*
 * Binds a comment-style message into one inflated row. Subclasses supply the bean's user, text,
 * images, video, timestamp, preview, id, click handler and deletion state through the abstract
 * accessors, and bind reads them in a fixed order. Each bind first posts a show event, then fills
 * the user header, then resets the optional sections and reveals either the delete label or the
 * content, images and video, and finally sets the date and preview. Row and image clicks run the
 * subclass's click listener, and row, avatar and image clicks post click events tagged with their
 * area.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.h
import com.facebook.drawee.view.SimpleDraweeView
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.m_message.widget.MessagePreview
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.uikit.widget.MultiImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Views are looked up once per holder and reused across binds, so every bind must set or reset
 * each view it touches.
 */
abstract class CommentReplyVH<T : MessageBean> constructor(private val context: Context, parent: ViewGroup) : BaseViewHolder<T>(LayoutInflater.from(context).inflate(R.layout.message_item_comment, parent, false)) {
    private val userNameView: TextView = itemView.findViewById<View>(R.id.txt_user) as TextView
    private val contentView: TextView = itemView.findViewById<View>(R.id.txt_content) as TextView
    private val avatarView: AvatarView = itemView.findViewById<View>(R.id.iv_portrait) as AvatarView
    private val dateView: TextView = itemView.findViewById<View>(R.id.txt_date) as TextView
    private val previewView: MessagePreview = itemView.findViewById<View>(R.id.layout_preview) as MessagePreview
    private val moreUserView: TextView = itemView.findViewById<View>(R.id.txt_more_user) as TextView
    private val imagesView: MultiImageView = itemView.findViewById<View>(R.id.multi_images) as MultiImageView
    private val deleteView: TextView = itemView.findViewById<View>(R.id.txt_delete) as TextView
    private val videoCoverLayout: View = itemView.findViewById<View>(R.id.layout_video_cover) as View
    private val videoCoverView: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_video_cover) as SimpleDraweeView
    private val videoDurationView: TextView = itemView.findViewById<View>(R.id.txt_video_duration) as TextView

    /**
     * Accessors that map a bean to row data; bind calls some of them more than once, such as
     * getContent twice per bind and getClickListener on every click.
     */
    abstract fun getImages(bean: T): List<ImageModel>?
    abstract fun getVideo(bean: T): VideoModel?
    abstract fun isDeleted(bean: T): Boolean
    abstract fun getContent(bean: T): CharSequence?

    abstract fun getClickListener(bean: T): View.OnClickListener?

    abstract fun getItem(bean: T): MessageItem?
    abstract fun getUserInfo(bean: T): UserInfo?
    abstract fun getTimestamp(bean: T): Long
    abstract fun getPreview(bean: T): Any?

    abstract fun getId(bean: T): Long

    /**
     * Copies the first size entry into the second so the two match: a first entry of 240 makes the
     * second 240 as well, and index, size and area are not read.
     */
    object ItemSizeLookup : MultiImageView.SizeLookup {
        override fun lookup(index: Int, size: Int, sizes: IntArray, area: Rect) {
            sizes[1] = sizes[0]
        }
    }

    /**
     * Returns 2 when size is exactly 4, and 3 for any other size, including 1 or 9.
     */
    object ItemCountPerColLookup : MultiImageView.ColCountLookup {
        override fun getCountPerCol(size: Int, index: Int): Int {
            return if (size == 4) 2 else 3
        }
    }

    /**
     * Exposes the private constructor context to subclasses, which CommentViewHolder uses for its
     * toasts and network check.
     */
    fun getContext(): Context {
        return context
    }

    override fun bind(bean: T) {
        // A show event tagged with the message id is posted on every bind, so a recycled row that
        // is rebound posts again.
        showEvent().setExtra("message_type", "lonely")
                .setExtra("message_id", getId(bean))
                .postEvent()

        // The subclass listener is fetched when the row is clicked, not at bind time, and the
        // click event is posted even when that listener is null.
        itemView.setOnClickListener { v ->
            val listener = getClickListener(bean)
            listener?.onClick(v)

            clickEvent()
                    .setExtra("message_type", "lonely")
                    .setExtra("click_area", "content")
                    .setExtra("message_id", getId(bean))
                    .postEvent()
        }

        // 用户信息
        getUserInfo(bean)?.let {
            // A missing certifyInfo resets the type to -1, so a recycled row does not keep an
            // earlier user's type.
            if (null != it.certifyInfo) {
                it.certifyInfo?.let { it.certifyType?.let { avatarView.setCertifyInfoType(it) } }
            } else {
                avatarView.setCertifyInfoType(-1)
            }

            ImageBinder.bind(avatarView, it.avatar?.toImageInfo())
            // Unlike the name listener below, this one also posts a click event with area avatar.
            avatarView.setOnClickListener { _ ->
                h.a(context, it.profileSchema).a();
                clickEvent()
                        .setExtra("message_type", "lonely")
                        .setExtra("click_area", "avatar")
                        .setExtra("message_id", getId(bean))
                        .postEvent()
            }

            userNameView.text = it.name
            userNameView.setOnClickListener { _ ->
                h.a(context, it.profileSchema).a();
            }

            moreUserView.visibility = View.GONE
        }
        // Without a user, the avatar, name and their listeners are cleared, so a recycled row
        // keeps nothing from an earlier bind.
        if (getUserInfo(bean) == null) {
            avatarView.setCertifyInfoType(-1)
            ImageBinder.bind(avatarView, null)
            avatarView.setOnClickListener(null)
            userNameView.text = null
            userNameView.setOnClickListener(null)
        }
        // Every optional section starts hidden on each bind, so the branches below only reveal
        // what this bean has; without this, a recycled row would still show an earlier bean's
        // content, images or video.
        deleteView.visibility = View.GONE
        contentView.visibility = View.GONE
        imagesView.visibility = View.GONE
        videoCoverLayout.visibility = View.GONE

        // A deleted bean shows only the delete label; its text, images and video are skipped, but
        // the date and preview are still bound below.
        if (isDeleted(bean)) {
            deleteView.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(getContent(bean))) {
                contentView.text = getContent(bean)
                contentView.visibility = View.VISIBLE
            }
            getImages(bean)?.let {
                // An empty image list is treated like null and leaves the grid hidden.
                if (it.isNotEmpty()) {
                    val mUmengEvent = Bundle()
                    mUmengEvent.putString("item_id", (getItem(bean)?.item_id
                            ?: -1).toString())
                    mUmengEvent.putString("enter_from", "message")
                    mUmengEvent.putString("source", "message")
                    val mImageModel = ImageModel.transformImageInfoList(it)
                    imagesView.setImages(mImageModel, mImageModel)
                    imagesView.setItemSizeLookup(ItemSizeLookup)
                    imagesView.setItemCountPerColLookup(ItemCountPerColLookup)
                    // Tapping a single image and tapping the grid both forward to the subclass
                    // listener and post a click event with area pic.
                    imagesView.setOnItemViewClickListener(object : MultiImageView.OnItemViewClickListener {
                        override fun onItemViewClick(clickHolder: MultiImageView.ItemViewHolder) {
                            getClickListener(bean)?.onClick(clickHolder.itemView)

                            clickEvent()
                                    .setExtra("message_type", "lonely")
                                    .setExtra("click_area", "pic")
                                    .setExtra("message_id", getId(bean))
                                    .postEvent()
                        }
                    })

                    // Long clicks are turned off and clicks on, so the grid's own click listener
                    // below receives taps.
                    imagesView.isLongClickable = false
                    imagesView.isClickable = true
                    imagesView.setOnClickListener { v ->
                        getClickListener(bean)?.onClick(v)

                        clickEvent()
                                .setExtra("message_type", "lonely")
                                .setExtra("click_area", "pic")
                                .setExtra("message_id", getId(bean))
                                .postEvent()
                    }
                    imagesView.visibility = View.VISIBLE
                }
            }

            getVideo(bean)?.let {
                videoCoverLayout.visibility = View.VISIBLE
                ImageBinder.bind(videoCoverView, it.coverImage?.toImageInfo())
                // Duration is in seconds, turned into milliseconds and formatted as minutes and
                // seconds: 75 becomes 75000 ms and shows 01:15. Hours are not shown, so 3675
                // seconds also shows 01:15.
                val dateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())//确定所需要显示的格式。
                // UTC keeps the device's time zone offset out of the formatted duration.
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date = Date(it.duration.toLong() * 1000)
                videoDurationView.text = dateFormat.format(date)
            }

        }

        // Date and preview are bound for every bean, deleted or not.
        dateView.text = TimeFormatter.MessageItemHelper.formatTime(context, getTimestamp(bean))
        previewView.bind(getPreview(bean))
    }
}
