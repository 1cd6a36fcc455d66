/*
 * Turns a non-empty emoji code into a Drawable that paints the code string as text sized to its
 * bounds; a null or empty code gives null.
 */
package com.evsaria.android.module.publish.emoji

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Gives the picture of a default emoji: its code drawn as text. */
object EmojiManager {
    @JvmStatic
    fun getEmoji(code: String?): Drawable? {
        if (code.isNullOrEmpty()) {
            return null
        }
        return EmojiDrawable(code)
    }

    class EmojiDrawable(val code: String) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            val b = bounds
            // Text size is 80% of the bounds height, so bounds 100 pixels high draw 80-pixel text.
            paint.textSize = b.height() * 0.8f
            // Ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down until the middle of the glyphs sits on the vertical centre of the
            // bounds.
            canvas.drawText(code, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
