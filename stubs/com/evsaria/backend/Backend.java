// Stand-in for the app's backend (no server can be had): a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) with its state in memory, serving just the endpoints the app calls.
// start() points the app's API host (system property "slite.api.host") at it. Each group of
// endpoints has its own register method.
package com.evsaria.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {
    private static HttpServer server;

    /** Starts the server once and returns its base URL ("http://127.0.0.1:port"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            registerSettingsAndFeedback(server);
            registerCoins(server);
            registerCommentsAndFeeds(server);
            registerUsersAndMessages(server);
            registerPosts(server);
            registerRewardAds(server);
            registerRewardLynxPage(server);
            registerBeta(server);
            registerPublish(server);
            registerHashtags(server);
            registerFeedCell(server);
            registerSplashAds(server);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("slite.api.host", base);
        return base;
    }

    // ---- shared helpers ----

    interface Endpoint {
        void handle(HttpExchange ex) throws Exception;
    }

    /** Serves path with the endpoint; a failure answers HTTP 500. */
    static void route(HttpServer server, String path, Endpoint endpoint) {
        server.createContext(path, ex -> {
            try {
                endpoint.handle(ex);
            } catch (Exception e) {
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
    }

    static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, JSONObject body) throws IOException {
        reply(ex, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart/form-data body: name to text (file parts to their size). */
    static Map<String, String> multipart(HttpExchange ex) throws IOException {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(read(ex), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            boolean file = part.substring(0, head).contains("filename=");
            parts.put(key, file ? String.valueOf(value.length())
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    // ---- server settings, check-in and invites, device info, topics, feedback ----

    /** The server settings the settings request answers with. */
    public static final JSONObject SETTINGS = new JSONObject();
    /** Posted feedback, newest last. */
    public static final JSONArray FEEDBACK = new JSONArray();
    private static int uploadedImages;

    /** Invite tokens (as in the clipboard, without brackets) to the inviter's red packet. */
    public static final Map<String, JSONObject> INVITES = new LinkedHashMap<>();

    /** What the check-in answers with. */
    public static final JSONObject CHECK_IN = new JSONObject();
    /** Video play reports (item_id, video_duration, play_duration), oldest first. */
    public static final java.util.List<Map<String, String>> PLAY_REPORTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Device info the UG upload sent, oldest first. */
    public static final java.util.List<JSONObject> DEVICE_INFO = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Discovery topics by category id; each a JSON object (id, name, schema). */
    public static final Map<Long, JSONArray> TOPICS = new LinkedHashMap<>();
    /** The version codes the patch queries asked for, oldest first. */
    public static final java.util.List<String> PATCH_QUERIES = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static void registerSettingsAndFeedback(HttpServer server) {
        route(server, "/bds/discovery/topic_list/", ex -> {
            Map<String, String> q = query(ex);
            long category = Long.parseLong(q.get("category_id"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int count = Integer.parseInt(q.getOrDefault("count", "20"));
            JSONArray all;
            synchronized (TOPICS) {
                all = TOPICS.containsKey(category) ? TOPICS.get(category) : new JSONArray();
            }
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(all.length(), offset + count); i++) {
                page.put(all.get(i));
            }
            int next = offset + page.length();
            reply(ex, new JSONObject().put("status_code", 0).put("message", "success").put("data", new JSONObject()
                    .put("topics", page).put("has_more", next < all.length()).put("offset", next)));
        });
        route(server, "/ug/device_info/", ex -> {
            DEVICE_INFO.add(new JSONObject(new String(read(ex), StandardCharsets.UTF_8)));
            reply(ex, new JSONObject().put("status_code", 0).put("message", "success"));
        });
        route(server, "/bds/user/check_in/", ex -> {
            synchronized (CHECK_IN) {
                reply(ex, new JSONObject().put("status_code", 0).put("message", "success").put("data", new JSONObject(CHECK_IN.toString())));
            }
        });
        route(server, "/bds/city_fission/video_play/", ex -> {
            Map<String, String> report = form(ex);
            if (!report.containsKey("item_id") || !report.containsKey("play_duration")) {
                reply(ex, new JSONObject().put("status_code", 1).put("message", "missing item"));
                return;
            }
            PLAY_REPORTS.add(report);
            reply(ex, new JSONObject().put("status_code", 0).put("message", "success"));
        });
        route(server, "/bds/city_fission/invite_dialog/", ex -> {
            String token = query(ex).get("token");
            JSONObject invite;
            synchronized (INVITES) {
                invite = token == null ? null : INVITES.get(token);
            }
            if (invite == null) {
                reply(ex, new JSONObject().put("status_code", 1).put("message", "invalid token"));
                return;
            }
            reply(ex, new JSONObject().put("status_code", 0).put("message", "success").put("data", invite));
        });
        route(server, "/bds/settings/settings/", ex -> {
            synchronized (SETTINGS) {
                reply(ex, new JSONObject().put("message", "success").put("data", new JSONObject(SETTINGS.toString())));
            }
        });
        // The patch list for the version asked: no patches for any version.
        route(server, "/api/plugin/config/v2/", ex -> {
            PATCH_QUERIES.add(query(ex).get("version_code"));
            reply(ex, new JSONObject().put("message", "success").put("data", new JSONArray()));
        });
        route(server, "/2/data/upload_image/", ex -> {
            Map<String, String> parts = multipart(ex);
            if (!parts.containsKey("image")) {
                reply(ex, new JSONObject().put("message", "error"));
                return;
            }
            int n;
            synchronized (FEEDBACK) {
                n = ++uploadedImages;
            }
            reply(ex, new JSONObject().put("message", "success")
                    .put("data", new JSONObject().put("web_uri", "feedback/image/" + n)));
        });
        route(server, "/feedback/1/post_message/", ex -> {
            Map<String, String> parts = multipart(ex);
            String content = parts.get("content");
            if (content == null || content.trim().isEmpty() || parts.get("appkey") == null) {
                reply(ex, new JSONObject().put("message", "error"));
                return;
            }
            synchronized (FEEDBACK) {
                JSONObject item = new JSONObject()
                        .put("id", FEEDBACK.length() + 1)
                        .put("content", content)
                        .put("contact", parts.containsKey("contact") ? parts.get("contact") : "")
                        .put("image_list", parts.containsKey("image_list") ? parts.get("image_list") : "")
                        .put("pub_date", System.currentTimeMillis() / 1000);
                FEEDBACK.put(item);
            }
            reply(ex, new JSONObject().put("message", "success"));
        });
        route(server, "/feedback/2/list/", ex -> {
            synchronized (FEEDBACK) {
                reply(ex, new JSONObject().put("message", "success").put("data", new JSONArray(FEEDBACK.toString())));
            }
        });
    }

    // ---- coins (chest poll, read task reward, welcome red packet) ----

    /** The two coin hosts the app names; start() points them at this server. */
    private static final String[] COIN_HOSTS = {"h5-activity.coin.example", "h5-events.example"};
    /** Coins a finished read task awards, once a day (GMT+8). */
    public static final int READ_AWARD = 10;
    /** The welcome red packet, in cents. */
    public static final long WELCOME_RMB = 188;
    /** When the next chest is ready (epoch ms); a negative value: no more chests. */
    public static volatile long chestReadyAt = 0;
    private static String lastReadAwardDay;
    private static final Map<String, Boolean> WELCOME_TOKENS = new LinkedHashMap<>();
    public static volatile boolean welcomeOpened;
    // The next welcome check for this invite code fails with a server error (503).
    public static volatile String welcomeCheckFailureCode;

    private static String today() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return f.format(new java.util.Date());
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(read(ex), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("status_code", code).put("message", message);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("status_code", 0).put("message", "success").put("data", data);
    }

    private static void registerCoins(HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String host : COIN_HOSTS) {
            System.setProperty("slite.host." + host, base);
        }
        route(server, "/bds/coins/task/epoll/chest/", ex -> {
            long ready = chestReadyAt;
            long now = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            if (ready < 0) {
                data.put("next_chest_time", -1);
            } else if (now >= ready) {
                data.put("next_chest_time", 0).put("award_infos", new JSONArray()
                        .put(new JSONObject().put("amount", READ_AWARD).put("award_type", 1).put("desc", "chest")));
            } else {
                data.put("next_chest_time", ready - now);
            }
            reply(ex, ok(data));
        });
        route(server, "/bds/coins/task/done/read/", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, error(1, "method"));
                return;
            }
            int amount = 0;
            synchronized (WELCOME_TOKENS) {
                String day = today();
                if (!day.equals(lastReadAwardDay)) {
                    lastReadAwardDay = day;
                    amount = READ_AWARD;
                }
            }
            reply(ex, ok(new JSONObject().put("today_completed", true).put("award_info_list",
                    new JSONObject().put("amount", amount).put("award_type", 1).put("desc", "+" + amount))));
        });
        route(server, "/bds/coins/welcome_red_package/check/", ex -> {
            Map<String, String> params = form(ex);
            String code = params.containsKey("invite_code") ? params.get("invite_code") : "";
            if (code.equals(welcomeCheckFailureCode)) {
                welcomeCheckFailureCode = null;
                ex.sendResponseHeaders(503, -1);
                return;
            }
            synchronized (WELCOME_TOKENS) {
                if (welcomeOpened) {
                    reply(ex, error(26000, null));
                    return;
                }
                String token = java.util.UUID.randomUUID().toString();
                WELCOME_TOKENS.put(token, Boolean.TRUE);
                reply(ex, ok(new JSONObject().put("token", token).put("rmb_est", WELCOME_RMB)
                        .put("rmb_max", WELCOME_RMB).put("welcome_type", code.isEmpty() ? 1 : 2)
                        .put("text", code.isEmpty() ? "" : "来自 " + code + " 的邀请")));
            }
        });
        route(server, "/bds/coins/welcome_red_package/open/", ex -> {
            Map<String, String> params = form(ex);
            synchronized (WELCOME_TOKENS) {
                if (welcomeOpened) {
                    reply(ex, error(26000, null));
                } else if (!WELCOME_TOKENS.containsKey(params.get("token"))) {
                    reply(ex, error(26001, null));
                } else {
                    welcomeOpened = true;
                    reply(ex, ok(new JSONObject().put("rmb", WELCOME_RMB)));
                }
            }
        });
    }

    // ---- comments and feed lists ----

    /** Comments per list key, in list order: {id, text, item_type}. */
    public static final Map<String, JSONArray> COMMENTS = new LinkedHashMap<>();

    /** The newest app version: version_code, version_name, description, update_url, delay (s); empty = none. */
    public static final JSONObject LATEST_VERSION = new JSONObject();

    private static void registerCommentsAndFeeds(HttpServer server) {
        registerFeeds(server);
        route(server, "/check_version/", ex -> {
            synchronized (LATEST_VERSION) {
                reply(ex, new JSONObject().put("message", "success").put("data", new JSONObject(LATEST_VERSION.toString())));
            }
        });
        route(server, "/comment/list/", ex -> {
            Map<String, String> q = query(ex);
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int count = Integer.parseInt(q.getOrDefault("count", "20"));
            JSONArray page = new JSONArray();
            int total;
            synchronized (COMMENTS) {
                JSONArray all = COMMENTS.getOrDefault(q.getOrDefault("key", ""), new JSONArray());
                java.util.List<String> stick = java.util.Arrays.asList(q.getOrDefault("stick_ids", "").split(","));
                JSONArray ordered = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (offset == 0 && stick.contains(String.valueOf(all.getJSONObject(i).getLong("id")))) {
                        ordered.put(all.get(i));
                    }
                }
                for (int i = 0; i < all.length(); i++) {
                    if (offset != 0 || !stick.contains(String.valueOf(all.getJSONObject(i).getLong("id")))) {
                        ordered.put(all.get(i));
                    }
                }
                total = ordered.length();
                for (int i = offset; i < Math.min(total, offset + count); i++) {
                    page.put(ordered.get(i));
                }
            }
            reply(ex, new JSONObject().put("message", "success").put("data", page).put("has_more", offset + count < total));
        });
    }

    /** Feed lists per list type: {id, text, item_type, cell_type (10 = header), video_url}. */
    public static final Map<String, JSONArray> FEEDS = new LinkedHashMap<>();

    private static void registerFeeds(HttpServer server) {
        route(server, "/feed/list/", ex -> {
            Map<String, String> q = query(ex);
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int count = Integer.parseInt(q.getOrDefault("count", "20"));
            JSONArray page = new JSONArray();
            int total;
            synchronized (FEEDS) {
                JSONArray all = FEEDS.getOrDefault(q.getOrDefault("list_type", "list_" + q.getOrDefault("list_id", "")), new JSONArray());
                total = all.length();
                for (int i = offset; i < Math.min(total, offset + count); i++) {
                    page.put(all.get(i));
                }
            }
            reply(ex, new JSONObject().put("message", "success").put("data", page).put("has_more", offset + count < total));
        });
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    // ---- user profiles and follows, messages ----

    /** Users by id (the UserInfo JSON the user server answers with). */
    public static final Map<Long, JSONObject> USERS = new LinkedHashMap<>();
    /** Follows, as "follower->followed". */
    public static final java.util.Set<String> FOLLOWS = new java.util.HashSet<>();
    /** Message list of every user, newest first: {"type": ..., "content": {...}}. */
    public static final JSONArray MESSAGES = new JSONArray();
    /** The @-mentions behind each merged row, by merge id. */
    public static final Map<String, JSONArray> GLOBAL_AT = new LinkedHashMap<>();

    static Map<String, String> queryOrBody(HttpExchange ex) throws IOException {
        String query = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery()
                : new String(read(ex), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    static JSONObject userById(long id) throws Exception {
        synchronized (USERS) {
            JSONObject user = USERS.get(id);
            if (user == null) {
                user = new JSONObject().put("id", id).put("name", "user" + id);
                USERS.put(id, user);
            }
            return user;
        }
    }

    private static void registerUsersAndMessages(HttpServer server) {
        route(server, "/user/profile/", ex -> {
            long id = Long.parseLong(queryOrBody(ex).get("user_id"));
            reply(ex, new JSONObject().put("status_code", 0).put("data", new JSONObject(userById(id).toString())));
        });
        Endpoint relation = ex -> {
            Map<String, String> p = queryOrBody(ex);
            long from = Long.parseLong(p.get("from_user_id"));
            long to = Long.parseLong(p.get("user_id"));
            if (!"1".equals(p.get("type")) || from <= 0 || from == to) {
                reply(ex, new JSONObject().put("status_code", 2).put("message", "error"));
                return;
            }
            boolean follow = ex.getRequestURI().getPath().startsWith("/user/follow/");
            synchronized (FOLLOWS) {
                if (follow) {
                    FOLLOWS.add(from + "->" + to);
                } else {
                    FOLLOWS.remove(from + "->" + to);
                }
            }
            JSONObject user = new JSONObject(userById(to).toString()).put("is_following", follow);
            reply(ex, new JSONObject().put("status_code", 0).put("data", user));
        };
        route(server, "/user/follow/", relation);
        route(server, "/user/unfollow/", relation);
        route(server, "/message/list/", ex -> messagePage(ex, MESSAGES));
        route(server, "/message/global_at_detail/", ex -> {
            JSONArray list;
            synchronized (MESSAGES) {
                list = GLOBAL_AT.get(queryOrBody(ex).get("merge_id"));
            }
            messagePage(ex, list == null ? new JSONArray() : list);
        });
    }

    static void messagePage(HttpExchange ex, JSONArray all) throws Exception {
        Map<String, String> p = queryOrBody(ex);
        int cursor = p.containsKey("cursor") ? Integer.parseInt(p.get("cursor")) : 0;
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        JSONArray page = new JSONArray();
        int end;
        synchronized (MESSAGES) {
            end = Math.min(all.length(), cursor + count);
            for (int i = cursor; i < end; i++) {
                page.put(all.get(i));
            }
            reply(ex, new JSONObject().put("status_code", 0).put("data", new JSONObject()
                    .put("messages", page).put("cursor", end).put("has_more", end < all.length())));
        }
    }

    // ---- item, comment and reply posts ----

    /** Accepted posts: each the path it came to and its form fields, oldest first. */
    public static final java.util.List<Map<String, String>> POSTS = new java.util.ArrayList<>();
    /** Status the post endpoints answer instead of accepting (0 = accept), e.g. 11002 session expired. */
    public static volatile int postStatus;

    private static void registerPosts(HttpServer server) {
        for (String path : new String[]{"/bds/item/post/", "/bds/comment/post/", "/bds/reply/post/"}) {
            route(server, path, ex -> {
                Map<String, String> form = form(ex);
                if (postStatus != 0) {
                    reply(ex, new JSONObject().put("status_code", postStatus).put("message", "refused"));
                    return;
                }
                form.put("path", path);
                int id;
                synchronized (POSTS) {
                    POSTS.add(form);
                    id = POSTS.size();
                }
                reply(ex, new JSONObject().put("status_code", 0).put("message", "success")
                        .put("data", new JSONObject().put("id", id)));
            });
        }
    }

    // ---- reward-video ads (ad requests, tracking pings, coin "one more" and award reports) ----

    /** Tracking pings received, as "type:adId", in arrival order. */
    public static final java.util.List<String> AD_TRACK_PINGS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Award reports received, as "entrance:is_one_more", in arrival order. */
    public static final java.util.List<String> AD_AWARDS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** How many rewards a creator's ad may give before the server refuses one more. */
    public static volatile int adRewardLimit = 2;
    /** The coins one more reward gives (award type 1: gold). */
    public static final int ONE_MORE_COINS = 30;
    private static final java.util.concurrent.atomic.AtomicLong NEXT_AD_ID = new java.util.concurrent.atomic.AtomicLong(1000);

    private static void replyWithLogId(HttpExchange ex, JSONObject body) throws IOException {
        ex.getResponseHeaders().add("x-tt-logid", "log-" + System.nanoTime());
        reply(ex, body);
    }

    private static void registerRewardAds(HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("slite.host.i.snssdk.com", base);
        System.setProperty("slite.host.h5-ppx-activity.snssdk.com", base);
        // An ad request: ad_count ads built from the request (ad_from, creator_id).
        route(server, "/api/ad/v1/inspire/", ex -> {
            Map<String, String> q = query(ex);
            String adFrom = q.get("ad_from");
            if (adFrom == null || adFrom.isEmpty()) {
                replyWithLogId(ex, new JSONObject().put("code", 40001).put("message", "ad_from missing"));
                return;
            }
            int count = 1;
            try {
                count = Math.max(1, Integer.parseInt(q.getOrDefault("ad_count", "1")));
            } catch (NumberFormatException ignored) {
            }
            JSONArray ads = new JSONArray();
            for (int i = 0; i < count; i++) {
                long id = NEXT_AD_ID.incrementAndGet();
                String track = base + "/track/";
                ads.put(new JSONObject()
                        .put("id", id)
                        .put("type", "web")
                        .put("title", "ad " + id + " for " + adFrom)
                        .put("log_extra", new JSONObject().put("ad_from", adFrom)
                                .put("creator_id", q.getOrDefault("creator_id", "")).toString())
                        .put("video_id", "v" + id)
                        .put("video_duration", 15)
                        .put("reward_seconds", 15)
                        .put("web_url", base + "/landing/" + id)
                        .put("track_url_list", new JSONArray().put(track + "show?ad=" + id))
                        .put("click_track_url_list", new JSONArray().put(track + "click?ad=" + id))
                        .put("play_track_url_list", new JSONArray().put(track + "play?ad=" + id))
                        .put("playover_track_url_list", new JSONArray().put(track + "play_over?ad=" + id)));
                if (i == 0 && LYNX_AD_CREATOR.equals(q.get("creator_id"))) {
                    asLynxAd(ads.getJSONObject(0), base);
                }
            }
            replyWithLogId(ex, new JSONObject().put("code", 0).put("ad_item", ads));
        });
        // Tracking pings: remembered so they can be listed.
        route(server, "/track/", ex -> {
            AD_TRACK_PINGS.add(ex.getRequestURI().getPath().substring("/track/".length()) + ":" + query(ex).get("ad"));
            reply(ex, new JSONObject());
        });
        // Whether the ad may reward once more: the rewards given so far stay under the limit.
        route(server, "/api/ad/repeatable_reward/v1/can_reward_more", ex -> {
            int rewarded = Integer.parseInt(query(ex).getOrDefault("rewarded_times", "0"));
            reply(ex, new JSONObject().put("code", 0).put("can_reward_one_more", rewarded + 1 < adRewardLimit));
        });
        // What one more reward would give.
        route(server, "/bds/coins/task/check/one_more/", ex -> reply(ex, ok(new JSONObject().put("award_info",
                new JSONObject().put("amount", ONE_MORE_COINS).put("award_type", 1).put("desc", "")))));
        // An award given: remembered; a one-more award gives the one-more coins, the first the ad's own.
        route(server, "/bds/coins/task/done/one_more/", ex -> {
            Map<String, String> form = form(ex);
            boolean oneMore = "true".equals(form.get("is_one_more"));
            AD_AWARDS.add(form.get("entrance") + ":" + oneMore);
            reply(ex, ok(new JSONObject().put("award_info", new JSONObject()
                    .put("amount", oneMore ? ONE_MORE_COINS : READ_AWARD).put("award_type", 1).put("desc", ""))));
        });
    }

    // ---- reward video: the Lynx page of an ad (its template) and the app the ad downloads ----

    /** The creator whose first reward ad comes as a Lynx page (dynamic_ad) that downloads an app. */
    public static final String LYNX_AD_CREATOR = "lynx_creator";
    /** The reward page's Lynx template and the app package a Lynx ad downloads. */
    public static final byte[] REWARD_TEMPLATE = "<reward-page><video/><download-button/></reward-page>".getBytes(StandardCharsets.UTF_8);
    public static final byte[] REWARD_APP = new byte[20000];

    private static void asLynxAd(JSONObject ad, String base) throws Exception {
        ad.put("type", "app").put("download_url", base + "/reward/app/" + ad.getLong("id") + ".apk")
                .put("package_name", "com.example.app" + ad.getLong("id")).put("app_name", "app " + ad.getLong("id"))
                .put("dynamic_ad", new JSONObject().put("style_info", new JSONObject()
                        .put("style_type", 6).put("template_url", base + "/reward/template/inspire")));
    }

    private static void registerRewardLynxPage(HttpServer server) {
        route(server, "/reward/", ex -> {
            boolean app = ex.getRequestURI().getPath().startsWith("/reward/app/");
            reply(ex, app ? "application/vnd.android.package-archive" : "text/plain", app ? REWARD_APP : REWARD_TEMPLATE);
        });
    }

    // ---- the beta (outer test) server ----

    /** The newest beta: version_name, real_version_code, title, content; empty = none. download_url is filled in. */
    public static final JSONObject OUTER_TEST_BETA = new JSONObject();
    /** The beta APK the download endpoint serves. */
    public static volatile byte[] outerTestApk = new byte[0];

    private static void registerBeta(HttpServer server) {
        route(server, "/outer_test/check_version/", ex -> {
            JSONObject data;
            synchronized (OUTER_TEST_BETA) {
                data = new JSONObject(OUTER_TEST_BETA.toString());
            }
            data.put("has_update", data.length() > 0);
            if (data.getBoolean("has_update")) {
                data.put("download_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/outer_test/apk/update.apk");
            }
            reply(ex, new JSONObject().put("message", "success").put("data", data));
        });
        route(server, "/outer_test/apk/", ex -> reply(ex, "application/vnd.android.package-archive", outerTestApk));
    }

    // ---- the publish upload ----

    /** Uploads received by publish/: the query parameters plus "size" (bytes of the body). */
    public static final java.util.List<Map<String, String>> PUBLISHED = new java.util.ArrayList<>();

    private static void registerPublish(HttpServer server) {
        route(server, "/publish/", ex -> {
            Map<String, String> q = new LinkedHashMap<>(query(ex));
            q.put("size", String.valueOf(read(ex).length));
            synchronized (PUBLISHED) {
                PUBLISHED.add(q);
            }
            reply(ex, new JSONObject().put("message", "success"));
        });
    }

    // ---- the hashtags a user follows ----

    /** Followed hashtags by user id; each a HashTag JSON object (id_str, name, intro). */
    public static final Map<Long, JSONArray> FOLLOWED_HASHTAGS = new LinkedHashMap<>();

    private static void registerHashtags(HttpServer server) {
        route(server, "/user/following/hashtag_list/", ex -> {
            Map<String, String> q = query(ex);
            if (!"2".equals(q.get("type"))) {
                reply(ex, new JSONObject().put("status_code", 2).put("message", "error"));
                return;
            }
            long user = Long.parseLong(q.get("user_id"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int count = Integer.parseInt(q.getOrDefault("count", "20"));
            JSONArray page = new JSONArray();
            int total;
            synchronized (FOLLOWED_HASHTAGS) {
                JSONArray all = FOLLOWED_HASHTAGS.getOrDefault(user, new JSONArray());
                total = all.length();
                for (int i = offset; i < Math.min(total, offset + count); i++) {
                    page.put(all.get(i));
                }
            }
            int next = offset + page.length();
            reply(ex, new JSONObject().put("status_code", 0).put("data", new JSONObject()
                    .put("hashtags", page).put("has_more", next < total).put("offset", next)));
        });
    }

    // ---- one feed cell read again (the media steps' fresh video URLs) ----

    private static void registerFeedCell(HttpServer server) {
        route(server, "/feed/cell/", ex -> {
            long id = Long.parseLong(query(ex).getOrDefault("id", "0"));
            JSONObject found = null;
            synchronized (FEEDS) {
                for (JSONArray list : FEEDS.values()) {
                    for (int i = 0; found == null && i < list.length(); i++) {
                        if (list.getJSONObject(i).optLong("id") == id) {
                            found = list.getJSONObject(i);
                        }
                    }
                }
            }
            reply(ex, found == null ? new JSONObject().put("message", "not found")
                    : new JSONObject().put("message", "success").put("data", found));
        });
    }

    // ---- splash ads: the splash list and its image ----

    /** The splash ad's image: a 1x1 PNG. */
    private static final byte[] SPLASH_IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static void registerSplashAds(HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The splash list the splash SDK asks for: one ad with its image, shown when the app comes back
        // after at least leave_interval seconds in the back.
        route(server, "/api/ad/splash/", ex -> reply(ex, new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("leave_interval", 30).put("splash", new JSONArray().put(new JSONObject()
                        .put("id", 7001).put("log_extra", "{\"position\":\"splash\"}")
                        .put("web_url", base + "/landing/7001").put("web_title", "开屏广告")
                        .put("image_info", new JSONObject().put("url_list", new JSONArray()
                                .put(new JSONObject().put("url", base + "/splash/7001.png")))))))));
        route(server, "/splash/", ex -> reply(ex, "image/png", SPLASH_IMAGE));
    }
}
