/*
 * Loads a paged message list over HTTP and keeps the rows in memory. refresh and loadMore both go
 * through load, which runs fetch on a single background thread, then applies the page and notifies
 * every listener on the main thread. The loading flag allows one request at a time. fetch builds
 * the url from path, cursor and page size, checks the server status and turns each known message
 * into its bean class.
 */
package com.evsaria.android.m_message.list

import android.os.Handler
import android.os.Looper
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.m_message.data.CommentBean
import com.evsaria.android.m_message.data.DiggBean
import com.evsaria.android.m_message.data.DiggCommentBean
import com.evsaria.android.m_message.data.DiggReplyBean
import com.evsaria.android.m_message.data.FollowMessage
import com.evsaria.android.m_message.data.LonelyMessageBean
import com.evsaria.android.m_message.data.MessageAggregate
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.NoMoreBean
import com.evsaria.android.m_message.data.PosterMessage
import com.evsaria.android.m_message.data.ReplyInfo
import com.evsaria.android.m_message.data.ReplyReplyBean
import com.evsaria.android.m_message.data.TextMessage
import com.evsaria.android.utils.gson.GsonCache
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A message list from the message server, page by page: the rows loaded so far and whether more
 * follow. path is the list's endpoint with its fixed query ("message/list/?" for the message tab).
 * Requests run off the main thread; listeners hear each change on the main thread.
 */
class MessageRepository(private val path: String) {
    fun interface Listener {
        fun onMessagesChanged(messages: List<MessageBean>)
    }

    /**
     * Copy-on-write lets a listener remove itself while the list is being notified.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val messages = ArrayList<MessageBean>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * The next page's start, as returned by the server; 0 means the first page.
     */
    private var cursor = 0
    private var hasMore = true
    /**
     * Apart from load setting loading, these fields change only inside the main-thread post.
     */
    private var loading = false
    private var loaded = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The rows loaded so far, ending with the footer row (loading more, or the end). */
    fun rows(): List<MessageBean> = ArrayList<MessageBean>(messages).apply { add(NoMoreBean(hasMore)) }

    fun isLoaded(): Boolean = loaded

    /** Loads the first page again, replacing the rows. */
    fun refresh() {
        load(0)
    }

    /** Loads the next page, if there is one and no request is running. */
    fun loadMore() {
        if (hasMore && !loading) {
            load(cursor)
        }
    }

    private fun load(from: Int) {
        // A refresh while another request runs is dropped, not queued.
        if (loading) {
            return
        }
        loading = true
        EXECUTOR.execute {
            val page = try {
                fetch(from)
            } catch (e: Exception) {
                // Any network, JSON or server-status failure becomes a null page.
                null
            }
            main.post {
                loading = false
                if (page != null) {
                    // A page from cursor 0 replaces the rows; any other page is appended.
                    if (from == 0) {
                        messages.clear()
                    }
                    messages.addAll(page.first)
                    cursor = page.second
                    hasMore = page.third
                    loaded = true
                } else {
                    // A failure stops further loadMore calls by marking the end, and loaded stays
                    // as it was; only refresh starts again.
                    hasMore = false
                }
                // Every listener gets the same new snapshot, footer row included.
                val rows = rows()
                for (listener in listeners) {
                    listener.onMessagesChanged(rows)
                }
            }
        }
    }

    private fun fetch(from: Int): Triple<List<MessageBean>, Int, Boolean> {
        // For the inbox at cursor 0 this is the api host followed by
        // message/list/?&cursor=0&count=20.
        val url = URL(NetworkConstants.getApiHostWithSlash() + path + "&cursor=" + from + "&count=" + PAGE_SIZE)
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        val body = try {
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val json = JSONObject(body)
        // A missing status_code counts as -1, so only an explicit 0 is accepted.
        if (json.optInt("status_code", -1) != 0) {
            throw IllegalStateException(json.optString("message"))
        }
        val data = json.getJSONObject("data")
        val list = data.getJSONArray("messages")
        val beans = ArrayList<MessageBean>()
        for (i in 0 until list.length()) {
            val message = list.getJSONObject(i)
            // Messages whose type is not in TYPES are skipped, so a page can hold fewer beans than
            // the server sent.
            val type = TYPES[message.optString("type")] ?: continue
            beans.add(GsonCache.inst().gson.fromJson(message.getJSONObject("content").toString(), type))
        }
        return Triple(beans, data.getInt("cursor"), data.getBoolean("has_more"))
    }

    companion object {
        private const val PAGE_SIZE = 20
        /**
         * One thread for all repositories, so their requests run one after another.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor()

        /** The message server's row types. */
        val TYPES: Map<String, Class<out MessageBean>> = mapOf(
            "comment" to CommentBean::class.java,
            "reply" to ReplyInfo::class.java,
            "reply_reply" to ReplyReplyBean::class.java,
            "digg" to DiggBean::class.java,
            "digg_comment" to DiggCommentBean::class.java,
            "digg_reply" to DiggReplyBean::class.java,
            "follow" to FollowMessage::class.java,
            "global_at" to MessageAggregate::class.java,
            "system_link" to LonelyMessageBean::class.java,
            "system_poster" to PosterMessage::class.java,
            "system_text" to TextMessage::class.java
        )

        /** The message tab's list. */
        @JvmStatic
        val inbox: MessageRepository = MessageRepository("message/list/?")
    }
}
