package com.evsaria.superb.i_feedui;

/** The type FeedUIModule registers the feed-UI service under; callers find it as IFeedUIService. */
public interface FeedUIService extends IFeedUIService {
}
