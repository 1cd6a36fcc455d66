package com.evsaria.superb.i_feedui;

import androidx.fragment.app.Fragment;

import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable;

/** The feed-UI service as the bottom bar, the start manager and the settings callback ask for it. */
public interface IFeedUIService {
    Class<? extends Fragment> getFeedTabFragmentClass();

    FeedUiRefreshable getReadHistoryManager();

    void onAppQuit();
}
