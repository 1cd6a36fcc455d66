package com.evsaria.android.mi.feed.repo

/** The detail of one feed item. */
interface FeedDetailRepo
