package com.evsaria.android.mi.dubbingfeed

/** The dubbing-material feed service DubbingFeedModule registers; no caller in the tree calls a member. */
interface a
