// Stand-in for the app's backend (no server can be had): a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) with its state in memory, serving just the endpoints the app calls.
// start() points the app's API host (system property "slite.api.host") at it. Each area adds its
// endpoints in its own register method.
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
            registerG1(server);
            registerG5(server);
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
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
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

    // ---- g1: server settings, feedback ----

    /** The server settings the settings request answers with. */
    public static final JSONObject SETTINGS = new JSONObject();
    /** Posted feedback, newest last. */
    public static final JSONArray FEEDBACK = new JSONArray();
    private static int uploadedImages;

    private static void registerG1(HttpServer server) {
        route(server, "/bds/settings/settings/", ex -> {
            synchronized (SETTINGS) {
                reply(ex, new JSONObject().put("message", "success").put("data", new JSONObject(SETTINGS.toString())));
            }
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

    // ---- g5: comments and feed lists ----

    /** Comments per list key, in list order: {id, text, item_type}. */
    public static final Map<String, JSONArray> COMMENTS = new LinkedHashMap<>();

    /** The newest app version: version_code, version_name, description, update_url, delay (s); empty = none. */
    public static final JSONObject LATEST_VERSION = new JSONObject();

    private static void registerG5(HttpServer server) {
        registerG5Feeds(server);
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

    private static void registerG5Feeds(HttpServer server) {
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
}
