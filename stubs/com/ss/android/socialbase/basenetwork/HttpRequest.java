// Stand-in for the maker's network request (com.ss.android.socialbase.basenetwork.HttpRequest): a real
// HTTP GET or form POST over HttpURLConnection that answers the response body.
package com.ss.android.socialbase.basenetwork;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    public long requestElapsedTime;

    HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getRequestElapsedTime() {
        return requestElapsedTime;
    }

    public HttpRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public String doGet() throws IOException {
        String query = encode();
        String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return execute(target, null);
    }

    public String doPost() throws IOException {
        return execute(url, rawData != null ? rawData : encode().getBytes(StandardCharsets.UTF_8));
    }

    private String encode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private String execute(String target, byte[] body) throws IOException {
        requestElapsedTime = SystemClock.elapsedRealtime();
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", rawType != null ? rawType : "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            for (Map.Entry<String, java.util.List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    responseHeaders.put(h.getKey(), h.getValue().get(0));
                }
            }
            serverTime = conn.getHeaderFieldDate("Date", 0);
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + target);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    // Response size cap, and the multipart forms (a file upload, a form body).
    public HttpRequest maxLength(int maxLength) {
        return this;
    }

    public MultipartRequest fileParams(Map<String, String> files) {
        return new MultipartRequest(url, params).files(files);
    }

    public MultipartRequest httpMutiPartEntity(com.ss.android.socialbase.basenetwork.model.b body) {
        return new MultipartRequest(url, params).body(body);
    }

    /** Opens a GET connection to the url for a download; the caller reads and closes it. */
    public java.net.HttpURLConnection downloadWithConnection() throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    // The response's headers and the request's form parameters.
    private final Map<String, String> responseHeaders = new LinkedHashMap<>();

    public HeaderGroup getHeaderGroup() {
        return new HeaderGroup(responseHeaders);
    }

    public Map<String, String> getParams() {
        return params;
    }

    // The server's clock, from the response's Date header (0 when it sent none).
    public long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    // A raw body (the patch SDK's query) instead of the form parameters.
    private byte[] rawData;
    private String rawType;

    public HttpRequest needAddCommonParams(boolean add) {
        return this;
    }

    public HttpRequest sendData(byte[] data) {
        rawData = data;
        return this;
    }

    /** The body is sent as given; a compressed body is not produced here. */
    public HttpRequest compressType(com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils.CompressType type) {
        return this;
    }

    public HttpRequest contentType(String type) {
        rawType = type;
        return this;
    }
}
