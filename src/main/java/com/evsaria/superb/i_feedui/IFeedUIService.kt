/*
 * Declares the feed-UI service: its tab fragment class, an optional read-history refresher and an
 * app-quit hook.
 */
package com.evsaria.superb.i_feedui

import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable

interface IFeedUIService {
    fun getReadHistoryManager(): FeedUiRefreshable?

    fun onAppQuit()

    fun getFeedTabFragmentClass(): Class<out android.support.v4.app.Fragment>
}
