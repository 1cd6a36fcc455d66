/*
 * Chooses what a message row quotes on its right and shows it as either a cover image or up to
 * three lines of text, never both. bind() runs the type checks, and showText() swaps to the text
 * view. A deleted MessageItem shows the deleted text even when it has a cover, because the status
 * check comes first.
 */
package com.evsaria.android.m_message.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.data.CommentBean
import com.evsaria.android.m_message.data.MessageItem
import com.evsaria.android.m_message.data.ReplyInfo
import com.evsaria.android.uikit.image.ImageBinder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The quoted thing at the right of a message row: an item's cover (or its title when it has
 * none), or the text of a comment or reply. An item that was deleted shows the "deleted" text.
 */
class MessagePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val coverView = SimpleDraweeView(context)
    private val textView = TextView(context)

    init {
        gravity = Gravity.CENTER
        // Both children are 56 dp wide, turned into pixels for this screen; at a density of 3.0
        // that is 168 px.
        val size = (56 * resources.displayMetrics.density).toInt()
        addView(coverView, LayoutParams(size, size))
        // Long comment or reply text is cut to three lines and ends with an ellipsis.
        textView.maxLines = 3
        textView.ellipsize = TextUtils.TruncateAt.END
        addView(textView, LayoutParams(size, LayoutParams.WRAP_CONTENT))
    }

    fun bind(preview: Any?) {
        // The view is made visible again first, because an unknown or null preview hides it and
        // the same view may be bound again later.
        visibility = View.VISIBLE
        when (preview) {
            is MessageItem -> {
                // Any status other than 0 counts as deleted, the same rule as
                // MessageItemHelper.isItemDeleted.
                if (preview.status != 0) {
                    showText(resources.getString(R.string.message_item_delete))
                } else if (preview.cover != null) {
                    coverView.visibility = View.VISIBLE
                    textView.visibility = View.GONE
                    ImageBinder.bindImage(coverView, preview.cover?.toImageInfo())
                } else {
                    showText(preview.title)
                }
            }
            is CommentBean -> showText(preview.text)
            is ReplyInfo -> showText(preview.text)
            else -> visibility = View.GONE
        }
    }

    /**
     * The cover is hidden here, so text bound after a cover does not leave the old image showing.
     */
    private fun showText(text: CharSequence?) {
        coverView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.text = text
    }
}
