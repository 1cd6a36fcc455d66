package com.evsaria.superb.feedui;

import android.support.v4.app.Fragment;

import com.evsaria.superb.i_feedui.FeedUIService;
import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable;

/**
 * The feed-UI service FeedUIModule registers. The tree holds no feed list screen or read-history
 * store: the home tab is the plain {@link FeedTabFragment}, and there is no read history to refresh.
 */
public class FeedUIConfig implements FeedUIService {
    private static final FeedUIConfig INSTANCE = new FeedUIConfig();

    public static FeedUIConfig get() {
        return INSTANCE;
    }

    @Override
    public Class<? extends Fragment> getFeedTabFragmentClass() {
        return FeedTabFragment.class;
    }

    @Override
    public FeedUiRefreshable getReadHistoryManager() {
        return null;
    }

    @Override
    public void onAppQuit() {
    }
}
