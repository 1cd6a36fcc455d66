package com.evsaria.android.mi.feed.repo

/** Feed lists, kept once fetched. */
interface FeedCacheRepo
