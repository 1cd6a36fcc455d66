package com.evsaria.android.mi.feed.repo

/** Actions on feed cells. */
interface FeedActionRepo
