/*
 * Animation styles the default refresh header can be set to use.
 */
package com.evsaria.android.uikit.widget.refreshlayout;

public enum RefreshHeaderStyle {
    /**
     * feed动画
     */
    FEED_REFRESH_ANIM,

    /**
     * 其他动画
     */
    OTHER_REFRESH_ANIM
}
