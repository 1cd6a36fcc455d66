/*
 * Stand-in for the app's backend (the real servers can't be had): one small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver), state in memory, serving just the endpoints the app
 * calls. Each area's endpoints sit in their own register* method.
 */
package com.evsaria.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalBackend {
    private final HttpServer server;

    public LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        registerExcitingVideo();
        server.start();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("x-tt-logid", "log-" + System.nanoTime());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- g7: reward-video ads ------------------------------------------------------------
    private final AtomicLong nextAdId = new AtomicLong(1000);
    /** Tracking pings received, as "type:adId", in arrival order. */
    public final List<String> trackPings = Collections.synchronizedList(new ArrayList<String>());

    private void registerExcitingVideo() {
        // An ad request: ad_count ads built from the request (ad_from, creator_id).
        server.createContext("/api/ad/v1/inspire/", exchange -> {
            Map<String, String> q = query(exchange);
            String adFrom = q.get("ad_from");
            if (adFrom == null || adFrom.isEmpty()) {
                send(exchange, 200, "{\"code\":40001,\"message\":\"ad_from missing\"}");
                return;
            }
            int count = 1;
            try {
                count = Math.max(1, Integer.parseInt(q.getOrDefault("ad_count", "1")));
            } catch (NumberFormatException ignored) {
            }
            JSONArray ads = new JSONArray();
            try {
                for (int i = 0; i < count; i++) {
                    long id = nextAdId.incrementAndGet();
                    String track = baseUrl() + "/track/";
                    JSONObject ad = new JSONObject()
                            .put("id", id)
                            .put("type", "web")
                            .put("title", "ad " + id + " for " + adFrom)
                            .put("log_extra", new JSONObject().put("ad_from", adFrom)
                                    .put("creator_id", q.getOrDefault("creator_id", "")).toString())
                            .put("video_id", "v" + id)
                            .put("video_duration", 15)
                            .put("reward_seconds", 15)
                            .put("web_url", baseUrl() + "/landing/" + id)
                            .put("track_url_list", new JSONArray().put(track + "show?ad=" + id))
                            .put("click_track_url_list", new JSONArray().put(track + "click?ad=" + id))
                            .put("play_track_url_list", new JSONArray().put(track + "play?ad=" + id))
                            .put("playover_track_url_list", new JSONArray().put(track + "play_over?ad=" + id));
                    ads.put(ad);
                }
                send(exchange, 200, new JSONObject().put("code", 0).put("ad_item", ads).toString());
            } catch (Exception e) {
                send(exchange, 500, "{}");
            }
        });
        // Tracking pings: remembered so they can be listed.
        server.createContext("/track/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            trackPings.add(path.substring("/track/".length()) + ":" + query(exchange).get("ad"));
            send(exchange, 200, "{}");
        });
    }
}
