/*
 * Posts the bottom bar's tab events through AppLogEvent. Boolean flags are sent as 1 or 0, so a
 * shown red dot is sent as red_dot 1.
 */
package com.evsaria.android.base.utils

import com.evsaria.android.business_utils.applog.AppLogEvent

/** App-log events of the bottom tab bar. */
object TabSwitchReporter {
    /**
     * tabTag is logged under tab_name. redDotSources goes out as given, under the same
     * red_dot_source key that the mine tab's red-dot event uses.
     */
    @JvmStatic
    fun reportTabSwitch(target: String, tabTag: String, redDotShown: Boolean, redDotSources: String) {
        AppLogEvent.Builder.obtain("tab_switch")
            .setExtra("target", target)
            .setExtra("tab_name", tabTag)
            .setExtra("red_dot", if (redDotShown) 1 else 0)
            .setExtra("red_dot_source", redDotSources)
            .postEvent()
    }

    @JvmStatic
    fun reportCoinClick(currentTab: String, canOpen: Boolean) {
        AppLogEvent.Builder.obtain("coin_tab_click")
            .setExtra("tab_name", currentTab)
            .setExtra("can_open", if (canOpen) 1 else 0)
            .postEvent()
    }

    @JvmStatic
    fun reportMineTabRedDotShow(redDotSources: String) {
        AppLogEvent.Builder.obtain("mine_tab_red_dot_show")
            .setExtra("red_dot_source", redDotSources)
            .postEvent()
    }
}
