package com.evsaria.android.mi.publish.bean

/** The publish of an item; state 1 = running at its start, failed at its end; 0 = published. */
class ItemBean(uniqueId: Long, val state: Int) : PublishBean(uniqueId)
