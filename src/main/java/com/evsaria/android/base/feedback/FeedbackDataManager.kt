package com.evsaria.android.base.feedback

import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.ss.android.socialbase.basenetwork.HttpService
import org.json.JSONObject

/**
 * The user's posted feedback: fetched from the feedback list API, parsed, and cached while a list
 * screen shows it. With requests disabled a fetch that comes back is not kept.
 */
object FeedbackDataManager {
    private val listUrl: String
        get() = NetworkConstants.getApiHostWithSlash() + "feedback/2/list/"

    @Volatile
    private var requestEnabled = true
    @Volatile
    private var cache: List<FeedbackItem>? = null

    @JvmStatic
    fun setRequestEnabled(enabled: Boolean) {
        requestEnabled = enabled
    }

    @JvmStatic
    fun clearCache() {
        cache = null
    }

    /** Items of a list reply ({"data": [...]}); none when it holds no data. */
    @JvmStatic
    fun parseFeedbackItems(json: JSONObject): List<FeedbackItem> {
        val data = json.optJSONArray("data") ?: return emptyList()
        val items = ArrayList<FeedbackItem>(data.length())
        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            items.add(FeedbackItem(item.optLong("id"), item.optString("content"), item.optString("contact"), item.optLong("pub_date")))
        }
        return items
    }

    /** Blocking fetch; the cached list when there is one, an empty list when the request fails. */
    fun loadFeedbackItems(): List<FeedbackItem> {
        cache?.let { return it }
        val items = try {
            val params = hashMapOf("appkey" to AppConfig.getFeedbackAppkey())
            val json = JSONObject(HttpService.with(listUrl).params(params).doGet())
            if (json.optString("message") == "success") parseFeedbackItems(json) else return emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
        if (requestEnabled) {
            cache = items
        }
        return items
    }
}
