/*
 * Issues a GET to the feed/cell/ endpoint with the cell type and id as query parameters, and turns
 * the JSON answer into an ItemFeedCell wrapped in an ApiResult. A null body, a message other than
 * "success", or a missing data object gives a failure instead.
 */
package com.evsaria.android.module.feed.repo.network

import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.FeedItem
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem
import com.evsaria.android.utils.ApiResult
import org.json.JSONObject

/** Reads one feed cell from the server again, e.g. for its current video URLs. */
object FeedCellFetcher {
    @JvmStatic
    fun fetchCell(cellType: Int, id: Long): ApiResult<AbsFeedCell> {
        val body = NetworkSender.doGetForLite(NetworkConstants.getApiHostWithSlash() + "feed/cell/",
                mapOf("cell_type" to cellType.toString(), "id" to id.toString()), null)
                ?: return ApiResult.failure("request failed")
        // A body that is not JSON throws here, and the exception is not caught, so it reaches the
        // caller.
        val json = JSONObject(body)
        val o = json.optJSONObject("data")
        if ("success" != json.optString("message") || o == null) {
            // The failure carries the server's message, which is an empty string when the message
            // key is absent.
            return ApiResult.failure(json.optString("message"))
        }
        // An item_type of 2 builds a video item with its URL, size and duration; any other value
        // builds a plain FeedItem that keeps that type.
        val item = if (o.optInt("item_type") == 2) {
            VideoFeedItem(o.optLong("id"), o.optString("text", null), o.optString("video_url", null),
                    o.optInt("width"), o.optInt("height"), o.optDouble("duration", 0.0))
        } else {
            FeedItem(o.optLong("id"), o.optInt("item_type"), o.optString("text", null))
        }
        // The cell type is taken from the answer's data, not from the cellType argument.
        return ApiResult.success(ItemFeedCell(item).apply { setCellType(o.optInt("cell_type")) })
    }
}
