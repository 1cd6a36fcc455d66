package com.evsaria.android.business_utils.network;

import com.evsaria.android.business_utils.parser.BaseParser;
import com.ss.android.socialbase.basenetwork.HttpRequest;
import com.ss.android.socialbase.basenetwork.HttpService;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends requests to the app's backend over HTTP and reads its answer
 * {"status_code": 0, "message": "success", "data": {...}}: status 0 (or none, unless the message
 * is "error") gives a success carrying the parsed data, any other status an error with that code
 * and message, a failed request an error with code -1 and the exception.
 */
public class NetworkSender {

    /** Told of every non-zero status code; true when it has dealt with it. */
    public interface ErrorCodeHandler {
        boolean onErrorCode(int errorCode);
    }

    public static <T> ModelResult<T> doGet(BaseParser<T> parser, String url, Map<String, String> params) {
        return send(parser, HttpService.with(url).params(params), false);
    }

    public static <T> ModelResult<T> doPost(BaseParser<T> parser, String url, Map<String, String> params) {
        return send(parser, HttpService.with(url).params(params), true);
    }

    public static <T> ModelResult<T> doPost(BaseParser<T> parser, HttpRequest request) {
        return send(parser, request, true);
    }

    /** Posts the form and answers the raw response body, or null when the request failed. */
    public static String doPostWithOutParser(String url, Map<String, String> query, Map<String, String> params) {
        try {
            return HttpService.with(withQuery(url, query)).params(params).doPost();
        } catch (Exception e) {
            return null;
        }
    }

    /** Gets the URL and answers the raw response body, or null when the request failed. */
    public static String doGetForLite(String url, Map<String, String> query, Map<String, String> params) {
        try {
            return HttpService.with(withQuery(url, query)).params(params).doGet();
        } catch (Exception e) {
            return null;
        }
    }

    private static String withQuery(String url, Map<String, String> query) throws Exception {
        if (query == null || query.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (Map.Entry<String, String> e : query.entrySet()) {
            sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
        }
        return sb.substring(0, sb.length() - 1);
    }

    private static <T> ModelResult<T> send(BaseParser<T> parser, HttpRequest request, boolean post) {
        try {
            // The API check refuses a POST its path's checker rejects, before it is sent.
            android.util.Pair<Boolean, String> check = post
                    ? com.evsaria.android.shell.network.InterceptorRegistry.checkRequest(request.getUrl(), request.getParams())
                    : null;
            if (check != null && !Boolean.TRUE.equals(check.first)) {
                return ModelResult.getError(-1, check.second, null);
            }
            long start = android.os.SystemClock.elapsedRealtime();
            String body = post ? request.doPost() : request.doGet();
            JSONObject json = new JSONObject(body);
            String message = json.optString("message", null);
            int statusCode = json.optInt("status_code", "error".equals(message) ? -1 : 0);
            // Response listeners, then the error-code handlers.
            com.evsaria.android.shell.network.InterceptorRegistry.notifyResponse(request,
                    android.os.SystemClock.elapsedRealtime() - start, statusCode, message);
            if (statusCode != 0) {
                for (ErrorCodeHandler handler : ERROR_CODE_HANDLERS) {
                    if (handler.onErrorCode(statusCode)) {
                        break;
                    }
                }
            }
            if (statusCode != 0) {
                return ModelResult.getError(statusCode, "error".equals(message) ? null : message, null);
            }
            Object data = json.opt("data");
            T model = parser == null || data == null || data == JSONObject.NULL ? null : parser.parse(data.toString());
            return ModelResult.getSuccess(model);
        } catch (Exception e) {
            return ModelResult.getError(-1, e.getMessage(), e);
        }
    }

    // Handlers told of the non-zero status codes (e.g. 11303, non-official package).
    private static final java.util.List<ErrorCodeHandler> ERROR_CODE_HANDLERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addErrorCodeHandler(ErrorCodeHandler handler) {
        ERROR_CODE_HANDLERS.add(handler);
    }
}
