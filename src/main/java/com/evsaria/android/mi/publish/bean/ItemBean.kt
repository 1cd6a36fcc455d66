package com.evsaria.android.mi.publish.bean

/** The publish of an item; state 1 = still running. */
class ItemBean(uniqueId: Long, val state: Int) : PublishBean(uniqueId)
