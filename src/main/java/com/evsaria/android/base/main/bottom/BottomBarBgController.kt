package com.evsaria.android.base.main.bottom

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.evsaria.android.main.BottomBarStyle
import com.evsaria.android.slite.R

/**
 * Keeps the bar's icon style (the home tab's LIGHT or DARK) and applies it to the tabs: the current
 * tab is selected, titles take the style's text colour, and the divider follows the feed's
 * dark/accent look.
 */
class BottomBarBgController(private val activity: Activity) {
    private var style = BottomBarStyle.LIGHT
    private var activeIndex = 0

    fun getStyle(): BottomBarStyle = style

    fun setStyle(style: BottomBarStyle) {
        this.style = style
    }

    fun setActiveIndex(index: Int) {
        activeIndex = index
    }

    fun updateBg(currentTag: String?, animate: Boolean) {
        val titleColor = if (style == BottomBarStyle.DARK) Color.WHITE else Color.BLACK
        for (tag in BottomTabManager.getInstance().getTabTags()) {
            BottomTabManager.getInstance().getTabView(tag)?.isSelected = tag == currentTag
            val holder = BottomTabManager.getInstance().getTabViewHolder(tag) ?: continue
            holder.titleView?.setTextColor(titleColor)
            holder.titleView?.alpha = if (tag == currentTag) 1f else 0.6f
        }
    }

    fun updateDivider(isDark: Boolean, isAccent: Boolean) {
        val divider = activity.findViewById<View>(R.id.a28) ?: return
        divider.visibility = if (isDark && !isAccent) View.GONE else View.VISIBLE
    }

    fun release() {
        activeIndex = 0
    }
}
