/*
 * Requests a URL and hands the result to a ResponseCallback; AdHttpClient extends this interface.
 */
package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.NetworkResponse;

import org.json.JSONException;

/**
 * 异步请求接口
 */
public interface AsyncRequester {

    /**
     * 接口请求回调
     */
    interface ResponseCallback {

        /**
         * May throw JSONException, so whoever invokes it must handle that.
         */
        void onResponse(NetworkResponse response) throws JSONException;
    }

    /**
     * 请求广告
     *
     * @param url              请求地址
     * @param responseCallback 结果回调
     */
    void request(String url, ResponseCallback responseCallback);

}
