/*
 * A frame layout that shows a gold amount as "+N" in a child text view. The starting number comes
 * from XML attributes, and the text is rewritten only when the number changes.
 */
package com.evsaria.android.m_coin.floating.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.evsaria.android.slite.R

class FloatGoldView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup runs during construction, which is why setGoldNum looks the view up again before
     * writing to it.
     */
    private var goldTextView = findViewById<TextView>(R.id.bgd)
    private var goldNum = -1

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.float_layout_attr)
        goldNum = ta.getInt(R.styleable.float_layout_attr_float_gold_num, -1)
        ta.recycle()
    }

    fun setGoldNum(num: Int) {
        // Unchanged values are skipped, so with the -1 default any non-negative first call updates
        // the text.
        if (this.goldNum != num) {
            this.goldNum = num
            goldTextView = findViewById(R.id.bgd)
            goldTextView.setText("+" + this.goldNum)
        }
    }

}
