/*
 * Both public calls go through load, which fetches 20 topics starting at the given offset. On
 * success, load stores the offset the server returned for that category. getMoreTopicList reads
 * that stored offset, so the server's value, not a local count, decides where the next page
 * starts.
 */
package com.evsaria.android.base.discovery.repository

import com.evsaria.android.base.discovery.viewmodel.TopicListInfo
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.utils.ApiResult

/**
 * The discovery topics of a category, page by page: getTopicList starts over, getMoreTopicList
 * continues where the category's last page ended. Blocking; call off the main thread.
 */
object DiscoveryRepository {
    private val nextOffset = HashMap<Long, Long>()

    fun getTopicList(categoryId: Long): ApiResult<TopicListInfo> = load(categoryId, 0)

    /**
     * A category with no successful page yet starts at 0, the same as getTopicList.
     */
    fun getMoreTopicList(categoryId: Long): ApiResult<TopicListInfo> =
        load(categoryId, synchronized(nextOffset) { nextOffset[categoryId] ?: 0 })

    private fun load(categoryId: Long, offset: Long): ApiResult<TopicListInfo> {
        val url = NetworkConstants.getApiHostWithSlash() + "bds/discovery/topic_list/"
        val params = hashMapOf("category_id" to categoryId.toString(), "offset" to offset.toString(), "count" to "20")
        val result = NetworkSender.doGet(GsonParser(TopicListInfo::class.java), url, params)
        val data = result.data
        // A failed or empty reply leaves the stored offset unchanged, so a retry asks for the same
        // page.
        if (!result.isSuccess || data == null) {
            return ApiResult.failure(result.description ?: "request failed")
        }
        synchronized(nextOffset) { nextOffset[categoryId] = data.offset }
        return ApiResult.success(data)
    }
}
