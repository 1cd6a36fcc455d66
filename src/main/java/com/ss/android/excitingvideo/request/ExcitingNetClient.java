/*
 * Adapts TTVNetClient to an INetworkApi supplied at construction, which must not be null. The
 * shorter startTask overloads pass down null headers, a null body and method 0. The full overload
 * splits the url into a base and a path, fills a query map and builds a header list. It then sends
 * a form POST for method 1 and a GET otherwise, and enqueues the call. Each outcome reaches the
 * listener through onCompletion, carrying either a parsed JSONObject or an Error. The last call is
 * kept in a field so cancel can stop it.
 */
package com.ss.android.excitingvideo.request;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet.INetworkApi;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExcitingNetClient extends TTVNetClient {
    /**
     * Set once in the constructor; the constructor rejects null and no setter is shown.
     */
    private INetworkApi networkApi;
    /**
     * Only the most recently started call is kept, so cancel affects just that one.
     */
    private Call<String> call;

    public ExcitingNetClient(INetworkApi networkApi) {
        if (networkApi == null) {
            throw new IllegalArgumentException("ExcitingVideoNetClient: networkApi is null");
        }
        this.networkApi = networkApi;
    }

    @Override
    public void startTask(String url, CompletionListener listener) {
        startTask(url, null, listener);
    }

    @Override
    public void startTask(String url, Map<String, String> headers, CompletionListener listener) {
        startTask(url, headers, null, 0, listener);//没有body情况下，采用的是get方式
    }

    @Override
    public void startTask(String url, Map<String, String> headers, JSONObject body, int method,
                          final CompletionListener listener) {
        if (networkApi == null) {
            if (listener != null) {
                listener.onCompletion(null, new Error(url, -1, "mNetworkApi is null"));
            }
            return;
        }


        final String baseUrl;
        final String requestUrl;

        // A LinkedHashMap keeps the query parameters in the order parseUrl inserts them.
        LinkedHashMap<String, String> query = new LinkedHashMap<>();
        try {
            Pair<String, String> pair = UrlUtils.parseUrl(url, query);//第一个表示baseUrl，第二个表示除去baseUrl后的路径
            baseUrl = pair.first;
            requestUrl = pair.second;

            List<Header> headerList = new LinkedList<>();
            // Header order follows the iteration order of the given map.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    //noinspection unchecked
                    headerList.add(new Header(entry.getKey(), entry.getValue()));
                }
            }

            // Only method 1 posts; every other value, including 0, issues a GET.
            if (method == 1) {
                Map<String, String> form = new HashMap<>();
                if (body != null) {
                    // optString turns each value into its string form, so nested objects or arrays
                    // are sent as JSON text.
                    Iterator iterator = body.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        form.put(key, body.optString(key));//post请求的情况，body数据会放到form表单里
                    }
                }
                //noinspection unchecked
                call = networkApi.doPost(20480, requestUrl, query, form,
                        headerList, null);
            } else {
                call = networkApi.doGet(true,
                        20480, requestUrl, query, headerList, null);
            }

            // The call runs asynchronously, and each outcome passes the listener exactly one of a
            // JSON object or an Error, with the other null.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    if (listener == null) {
                        return;
                    }
                    if (response == null) {
                        listener.onCompletion(null, new Error(baseUrl, -1, "null response"));
                    } else if (!response.isSuccessful()) {
                        listener.onCompletion(null, new Error(baseUrl, response.code(), "http fail"));
                    } else {
                        try {
                            // The body must be a JSON object; a body that is not one ends in the
                            // catch with code -1.
                            JSONObject jsonObject = new JSONObject(response.body());
                            listener.onCompletion(jsonObject, null);
                        } catch (Exception e) {
                            listener.onCompletion(null, new Error(baseUrl, -1, e.toString()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (listener == null) {
                        return;
                    }
                    listener.onCompletion(null, new Error(baseUrl, -1, t.getMessage()));
                }
            });
        } catch (Exception e) {
            // baseUrl may not be assigned when parseUrl throws, so this Error carries an empty
            // url.
            if (listener == null) {
                return;
            }
            listener.onCompletion(null, new Error("",
                    -1, e.getMessage()));
        }
    }


    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

}
