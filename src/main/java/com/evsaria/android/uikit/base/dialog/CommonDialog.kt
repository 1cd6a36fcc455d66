/*
 * Builds the standard dialog in code. Builder collects the settings, and create lays them out top
 * to bottom in one vertical LinearLayout: close icon, picture, title, text, then the negative and
 * positive buttons. Each button calls its listener with the dialog and its BUTTON_ constant, and
 * then dismisses the dialog if its autoDismiss flag is set. Canceling reaches the cancel listener
 * as a BUTTON_NEGATIVE click.
 */
package com.evsaria.android.uikit.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's standard dialog: an optional picture, a title, a text, up to two buttons and an
 * optional close icon. Built with [Builder].
 */
open class CommonDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        /**
         * Only the value 1 changes the layout, and only with a non-zero imageRes; any other value
         * shows no picture.
         */
        private var style = 0
        private var imageRes = 0
        private var title: String? = null
        private var content: String? = null
        private var contentGravity = Gravity.START
        private var canceledOnTouchOutside = true
        private var cancelable = true
        private var cancelListener: DialogInterface.OnClickListener? = null
        private var showCloseIcon = false
        /**
         * Text, listener and autoDismiss. This stays null until the matching setter runs, and
         * while it is null no button is added.
         */
        private var positive: Triple<String, DialogInterface.OnClickListener?, Boolean>? = null
        private var negative: Triple<String, DialogInterface.OnClickListener?, Boolean>? = null

        /** 1: the picture above the title. */
        fun setStyle(style: Int) = apply { this.style = style }
        fun setImageRes(res: Int) = apply { imageRes = res }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setContent(content: String?) = apply { this.content = content }
        fun setContentGravity(gravity: Int) = apply { contentGravity = gravity }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }
        fun setShowCloseIcon(show: Boolean) = apply { showCloseIcon = show }

        /** A cancel (back, close icon) calls [listener] as the negative button. */
        fun setCancelable(cancelable: Boolean, listener: DialogInterface.OnClickListener?) = apply {
            this.cancelable = cancelable
            cancelListener = listener
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener?, autoDismiss: Boolean) =
            apply { positive = Triple(text, listener, autoDismiss) }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener?, autoDismiss: Boolean) =
            apply { negative = Triple(text, listener, autoDismiss) }

        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            // 16 dp in pixels, for example 48 at density 3. The close icon is twice that size, 96
            // px square.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            root.setPadding(pad, pad, pad, pad)
            if (showCloseIcon) {
                root.addView(ImageView(context).apply {
                    id = android.R.id.closeButton
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    // Goes through cancel, not dismiss, so the cancel listener fires.
                    // Dialog.cancel runs here even when the dialog is not cancelable.
                    setOnClickListener { dialog.cancel() }
                }, LinearLayout.LayoutParams(pad * 2, pad * 2).apply { gravity = Gravity.END })
            }
            if (style == 1 && imageRes != 0) {
                root.addView(ImageView(context).apply { setImageResource(imageRes) })
            }
            // The title and text views are added even when null, and then they show nothing.
            root.addView(TextView(context).apply { text = title })
            root.addView(TextView(context).apply { text = content; gravity = contentGravity })
            // Negative is added first, so it sits above the positive button. Its ids button2 and
            // button1 are the platform's negative and positive button ids.
            for ((spec, which, id) in listOf(
                Triple(negative, DialogInterface.BUTTON_NEGATIVE, android.R.id.button2),
                Triple(positive, DialogInterface.BUTTON_POSITIVE, android.R.id.button1)
            )) {
                // A button that was never set is skipped.
                val (text, listener, autoDismiss) = spec ?: continue
                root.addView(TextView(context).apply {
                    this.id = id
                    this.text = text
                    setOnClickListener {
                        listener?.onClick(dialog, which)
                        if (autoDismiss) dialog.dismiss()
                    }
                })
            }
            // Must come before setContentView, because a window feature cannot be requested after
            // the content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(root)
            dialog.setCancelable(cancelable)
            // Canceling on an outside touch would make the dialog cancelable again.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable)
            // Set only when a listener was given, so it also covers back presses and outside
            // touches where they are allowed.
            cancelListener?.let { l -> dialog.setOnCancelListener { l.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) } }
            return dialog
        }
    }
}
