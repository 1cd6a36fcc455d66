package com.ss.android.excitingvideo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adds GET, form POST and JSON POST to the plain request, and all of them report through the same
 * ResponseCallback.
 */
public interface AdHttpClient extends AsyncRequester {

    /**
     * 请求广告(异步)
     *
     * @param url              请求地址
     * @param params           请求body
     * @param responseCallback 结果回调
     */

    public void post(String url, Map<String, String> params, Map<String, String> headers,
            ResponseCallback responseCallback);

    /**
     * 请求广告(异步)
     *
     * @param url              请求地址
     * @param params           请求参数
     * @param responseCallback 结果回调
     */
    public void get(String url, Map<String, String> params, ResponseCallback responseCallback);

    public String getUrl();

    /**
     * Sends the body as JSON, whereas post takes it as a string map.
     */
    public void postJson(String url, JSONObject mParams, Map<String, String> mHeaders,
            ResponseCallback mResponseCallback);
}
