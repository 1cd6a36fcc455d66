package com.evsaria.android.mi.mp

/** What the app hands the media plugin through IMPService.setDepend. */
interface IMPDepend {
    /** Fresh download URLs of a feed item's video, or null when the item has none. */
    fun refreshDownloadUrl(itemId: Long): List<String>?
}
