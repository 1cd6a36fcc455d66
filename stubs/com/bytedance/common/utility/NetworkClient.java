// Stand-in for the maker's common utility HTTP client (com.bytedance.common.utility.NetworkClient):
// real GET and POST over HttpURLConnection; a() makes the request status (field a: on mobile data).
package com.bytedance.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetworkClient {
    public static class ReqContext {
        public boolean a;
    }

    private static final NetworkClient DEFAULT = new NetworkClient();

    public static ReqContext a() {
        return new ReqContext();
    }

    public static NetworkClient getDefault() {
        return DEFAULT;
    }

    public String a(String url, Map<String, String> headers, ReqContext status) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        return read(conn);
    }

    public String a(String url, byte[] data, boolean hasSign, String contentType, boolean isMobile) throws CommonHttpException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            return read(conn);
        } catch (CommonHttpException e) {
            throw e;
        } catch (Exception e) {
            throw new CommonHttpException(-1, e.getMessage());
        }
    }

    private static String read(HttpURLConnection conn) throws Exception {
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new CommonHttpException(code, "HTTP " + code);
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
}
