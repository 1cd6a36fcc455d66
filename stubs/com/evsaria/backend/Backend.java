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
            registerG2(server);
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

    /** Invite tokens (as in the clipboard, without brackets) to the inviter's red packet. */
    public static final Map<String, JSONObject> INVITES = new LinkedHashMap<>();

    private static void registerG1(HttpServer server) {
        route(server, "/bds/city_fission/invite_dialog/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String token = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("token=")) {
                    token = java.net.URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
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

    // ---- g2: item, comment and reply posts ----

    /** Accepted posts: each the path it came to and its form fields, oldest first. */
    public static final java.util.List<Map<String, String>> POSTS = new java.util.ArrayList<>();
    /** Status the post endpoints answer instead of accepting (0 = accept), e.g. 11002 session expired. */
    public static volatile int postStatus;

    private static void registerG2(HttpServer server) {
        for (String path : new String[]{"/bds/item/post/", "/bds/comment/post/", "/bds/reply/post/"}) {
            route(server, path, ex -> {
                Map<String, String> form = new LinkedHashMap<>();
                for (String pair : new String(read(ex), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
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
}
