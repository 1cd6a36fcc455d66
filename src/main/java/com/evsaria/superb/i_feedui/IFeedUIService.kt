package com.evsaria.superb.i_feedui

import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable

interface IFeedUIService {
    fun getReadHistoryManager(): FeedUiRefreshable?

    fun onAppQuit()
}
