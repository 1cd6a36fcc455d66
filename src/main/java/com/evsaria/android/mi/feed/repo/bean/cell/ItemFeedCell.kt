package com.evsaria.android.mi.feed.repo.bean.cell

/** A feed cell that shows one item (a comment, a video, ...). */
class ItemFeedCell(val feedItem: FeedItem) : AbsFeedCell()
