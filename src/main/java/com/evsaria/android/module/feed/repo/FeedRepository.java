/*
 * Every read is a blocking HTTP GET whose JSON toCells turns into ItemFeedCells, and every error
 * comes back as ApiResult.failure instead of an exception. Paging state lives in listOffsets,
 * keyed by list type or by "list_" plus a list id. All maps share this object's monitor: the
 * listener methods are synchronized, and the fetches lock only around offset reads and writes,
 * never around network calls. The per-key listener lists are CopyOnWriteArrayList, so they can be
 * walked while others register or unregister.
 */
package com.evsaria.android.module.feed.repo;

import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.mi.feed.repo.CommentRepository;
import com.evsaria.android.mi.feed.repo.FakeCommentRepository;
import com.evsaria.android.mi.feed.repo.FeedActionRepo;
import com.evsaria.android.mi.feed.repo.FeedCacheRepo;
import com.evsaria.android.mi.feed.repo.FeedDetailRepo;
import com.evsaria.android.mi.feed.repo.FeedPostRepo;
import com.evsaria.android.mi.feed.repo.PublishCallbacks;
import com.evsaria.android.mi.feed.repo.bean.FeedListData;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.android.mi.feed.repo.bean.cell.FeedItem;
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell;
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem;
import com.evsaria.android.mi.feed.repo.data.CommentListData;
import com.evsaria.android.mi.feed.repo.listener.CommentListener;
import com.evsaria.android.mi.feed.repo.listener.FakeCommentListener;
import com.evsaria.android.utils.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feed store: reads feed lists and comments from the server and keeps the listeners of the
 * lists and publishes shown on screen. Each feed repository the app looks up is this store.
 */
public class FeedRepository implements CommentRepository, FakeCommentRepository, FeedActionRepo, FeedCacheRepo,
        FeedDetailRepo, FeedPostRepo {
    /**
     * Sent as count with every list and comment page.
     */
    static final int PAGE_SIZE = 20;

    /**
     * One listener per key: registering a key again replaces the listener before it.
     */
    private final Map<String, CommentListener> commentListeners = new HashMap<>();
    private final Map<String, List<FakeCommentListener>> fakeCommentListeners = new HashMap<>();
    private final Map<Long, List<PublishCallbacks.CellListener>> publishListeners = new HashMap<>();
    /** The next offset of each feed list read. */
    private final Map<String, Integer> listOffsets = new HashMap<>();

    @Override
    public ApiResult<FeedListData> fetchFeedList(String listType) {
        // Always starts at offset 0 but stores the next offset, so fetchMoreFeedList continues
        // from it: 20 cells here make the next call send offset=20.
        return fetchListPage("list_type=" + listType, listType, 0);
    }

    @Override
    public ApiResult<FeedListData> fetchMoreFeedList(String listType) {
        Integer offset;
        synchronized (this) {
            // The offset is read under the lock and the fetch runs outside it; a list type never
            // read yet starts at 0, so its first "more" call returns the first page.
            offset = listOffsets.get(listType);
        }
        return fetchListPage("list_type=" + listType, listType, offset == null ? 0 : offset);
    }

    @Override
    public ApiResult<FeedListData> requestCells(long listId, int action, boolean isRefresh) {
        Integer offset;
        synchronized (this) {
            // A refresh ignores the stored offset and starts at 0; list ids use "list_" keys in
            // the same offset map.
            offset = isRefresh ? null : listOffsets.get("list_" + listId);
        }
        return fetchListPage("list_id=" + listId + "&action=" + action, "list_" + listId, offset == null ? 0 : offset);
    }

    private ApiResult<FeedListData> fetchListPage(String query, String key, int offset) {
        try {
            JSONObject json = get("feed/list/?" + query + "&offset=" + offset + "&count=" + PAGE_SIZE);
            // Only a "message" of exactly "success" counts; otherwise the failure carries that
            // message.
            if (!"success".equals(json.optString("message"))) {
                return ApiResult.failure(json.optString("message"));
            }
            List<AbsFeedCell> cells = toCells(json.optJSONArray("data"));
            // This counts the cells actually parsed, not the server's own offset: from offset 20
            // with 18 readable entries, the next start is 38.
            int next = offset + cells.size();
            synchronized (this) {
                listOffsets.put(key, next);
            }
            return ApiResult.success(new FeedListData(cells, new FeedListData.Pagination(json.optBoolean("has_more"), next)));
        } catch (Exception e) {
            return ApiResult.failure(e.toString());
        }
    }

    @Override
    public ApiResult<CommentListData> fetchComments(String serviceKey, String stickCommentIds) {
        // The first comment page starts at 0 with the sticky ids; later pages send none.
        return fetchCommentPage(serviceKey, stickCommentIds, 0);
    }

    @Override
    public ApiResult<CommentListData> fetchMoreComments(String serviceKey, int index) {
        // No comment offset is stored here, so the caller passes the index to start from.
        return fetchCommentPage(serviceKey, "", index);
    }

    private ApiResult<CommentListData> fetchCommentPage(String serviceKey, String stickIds, int offset) {
        try {
            // The key and ids are URL-encoded, and null ids go out as an empty parameter.
            JSONObject json = get("comment/list/?key=" + URLEncoder.encode(serviceKey, "UTF-8")
                    + "&stick_ids=" + URLEncoder.encode(stickIds == null ? "" : stickIds, "UTF-8")
                    + "&offset=" + offset + "&count=" + PAGE_SIZE);
            if (!"success".equals(json.optString("message"))) {
                return ApiResult.failure(json.optString("message"));
            }
            return ApiResult.success(new CommentListData(toCells(json.optJSONArray("data")), json.optBoolean("has_more")));
        } catch (Exception e) {
            return ApiResult.failure(e.toString());
        }
    }

    /**
     * A null array gives an empty list, and entries that are not objects are skipped. item_type 2
     * makes a VideoFeedItem with URL, size and duration; any other type makes a plain FeedItem
     * that keeps that type. Missing strings become null, missing numbers 0, and cell_type is set
     * on each cell.
     */
    public static List<AbsFeedCell> toCells(JSONArray array) {
        List<AbsFeedCell> cells = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            FeedItem item = o.optInt("item_type") == 2
                    ? new VideoFeedItem(o.optLong("id"), o.optString("text", null), o.optString("video_url", null),
                            o.optInt("width"), o.optInt("height"), o.optDouble("duration", 0))
                    : new FeedItem(o.optLong("id"), o.optInt("item_type"), o.optString("text", null));
            ItemFeedCell cell = new ItemFeedCell(item);
            cell.setCellType(o.optInt("cell_type"));
            cells.add(cell);
        }
        return cells;
    }

    /**
     * Blocking, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException. Both timeouts are 15 s, and a 4xx or 5xx status makes
     * getInputStream throw, which callers turn into a failure.
     */
    private static JSONObject get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(NetworkConstants.getApiHostWithSlash() + path).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole body in 4096-byte chunks before decoding it as UTF-8.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public synchronized void register(String serviceKey, CommentListener listener) {
        commentListeners.put(serviceKey, listener);
    }

    @Override
    public synchronized void unregister(String serviceKey) {
        commentListeners.remove(serviceKey);
    }

    @Override
    public synchronized void register(String serviceKey, FakeCommentListener listener) {
        // The list is created on first use and kept even when emptied; adding the same listener
        // twice keeps two entries, and remove drops one.
        List<FakeCommentListener> list = fakeCommentListeners.get(serviceKey);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            fakeCommentListeners.put(serviceKey, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized void unregister(String serviceKey, FakeCommentListener listener) {
        List<FakeCommentListener> list = fakeCommentListeners.get(serviceKey);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public synchronized void registerPublishListener(long publishId, PublishCallbacks.CellListener listener) {
        // Same scheme as the fake-comment listeners, keyed by publish id.
        List<PublishCallbacks.CellListener> list = publishListeners.get(publishId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            publishListeners.put(publishId, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized void unregisterPublishListener(long publishId, PublishCallbacks.CellListener listener) {
        List<PublishCallbacks.CellListener> list = publishListeners.get(publishId);
        if (list != null) {
            list.remove(listener);
        }
    }
}
