/*
 * Builds and parses feed page ids of the form feed_<type>_<index>.
 */
package com.evsaria.android.i_coin.channel

import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.JvmStatic

internal object PageIdHelper {
    private val pageIdForType2 = feedPageId(CoinTypes.channelType2)
    private val pageIdForType53 = feedPageId(CoinTypes.channelType53)
    private var cachedListId = ""
    private var cachedPageId = ""
    private var sequence = AtomicLong(0L)
    private val pageIds = arrayListOf<String>()

    /**
     * feedPageId(53) gives "feed_53_0".
     */
    fun feedPageId(type: Int, index: Int = 0): String {
        return "feed_${type}_$index"
    }

    /**
     * Ids without the "feed_" prefix give ["-1"]. "feed_2_0" gives ["2","0"], and any parts after
     * the third are dropped.
     */
    fun splitListId(listId: String): Array<String> {
        return if (!listId.startsWith("feed_")) {
            arrayOf("-1")
        } else {
            val list = listId.split("_")
            if (list.size > 2) {
                arrayOf(list[1], list[2])
            } else {
                arrayOf(list[1])
            }
        }
    }

    @JvmStatic
    fun firstListIdPart(listId: String): String? {
        return splitListId(listId).getOrNull(0)
    }
}
