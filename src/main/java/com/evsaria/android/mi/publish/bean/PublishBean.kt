package com.evsaria.android.mi.publish.bean

/** One publish in progress. */
open class PublishBean(val uniqueId: Long)
