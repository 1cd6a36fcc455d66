package com.evsaria.android.mi.feed.repo.bean.cell

/** The item a feed cell shows: its id, kind (2 = video) and text. */
open class FeedItem(val id: Long, private val itemType: Int, val text: String?) : java.io.Serializable {
    fun getItemType(): Int = itemType
}
