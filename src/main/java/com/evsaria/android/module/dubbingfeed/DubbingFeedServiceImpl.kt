package com.evsaria.android.module.dubbingfeed

import com.evsaria.android.mi.dubbingfeed.a

/** The dubbing-material feed service. */
object DubbingFeedServiceImpl : a
