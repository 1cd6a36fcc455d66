/*
 * Base class for ad fetches that sends a GET request and turns the JSON reply into AdModel2 items.
 * start runs three steps in order: shared ad parameters are copied into queryParams, the
 * subclass's prepare hook runs, and sendRequest builds the url from the server base, the fixed api
 * path and getSubUrl, then sends it through the manager's async requester. The response callback
 * records timing and the response, then routes to handleResponse or reportRequestError.
 * handleResponse checks the server code and the ad_item array, parses each entry with the
 * subclass's parseAdItem, keeps the valid ones and calls onLoaded or onError. Error codes are 10
 * for no requester, 1 for network failure, the server's own code, 4 for no ads, 5 for no valid
 * ads, 3 for a parse exception and 7 for an empty body.
 */
package com.ss.android.excitingvideo.request;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.excitingvideo.AsyncRequester;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.NetworkResponse;
import com.ss.android.excitingvideo.monitor.AdTimingData;
import com.ss.android.excitingvideo.sdk.AdLoadCallback;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.sdk.ExtraJsonProvider;
import com.ss.android.excitingvideo.util.ActivityUtils;
import com.ss.android.excitingvideo.util.ExcitingLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdRequest {
    /**
     * Protected so subclasses can read the caller's parameters; when null, no ad parameters are
     * added to the query.
     */
    protected ExcitingAdParamsModel adParams;
	/**
	 * Filled before prepare runs, so a subclass can add or overwrite entries in prepare and have
	 * them sent.
	 */
	protected Map<String, String> queryParams;

    /**
     * The response, url and timing fields are only set once sendRequest gets past its early
     * returns, and they back the public getters.
     */
    private NetworkResponse response;
    private AdLoadCallback callback;
    private String url;
    private long requestStartTime = 0L;
    private long requestDuration = 0L;

    public AdRequest(ExcitingAdParamsModel adParams) {
        this.adParams = adParams;
		this.queryParams = new HashMap<>();
	}

    /**
	 * start request
	 */
	public void start() {
		// The order matters: prepare sees the base parameters already in queryParams, and
		// sendRequest reads them all when it builds the url.
		fillQueryParams();
		prepare();
		sendRequest();
	}

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

	private void fillQueryParams() {
        if (adParams != null) {
            if (!TextUtils.isEmpty(adParams.getAdFrom())) {
                queryParams.put("ad_from", adParams.getAdFrom());
            }
            if (!TextUtils.isEmpty(adParams.getCreatorId())) {//创作者id
                queryParams.put("creator_id", adParams.getCreatorId());
            }
            // A value of -1 is treated as unset and leaves banner_type out of the query.
            if (adParams.getBannerType() != -1) {
                queryParams.put("banner_type", String.valueOf(adParams.getBannerType()));
            }
            int requestCount = adParams.getRequestDataCount();
            // For example, getRequestDataCount() returning 0 or -3 still sends ad_count=1.
            if (requestCount <= 0) {
                //无效的数量,改成1
                requestCount = 1;
            }
            queryParams.put("ad_count", String.valueOf(requestCount));
            if (!TextUtils.isEmpty(adParams.getGroupId())) {
                queryParams.put("gid", adParams.getGroupId());
            }
            // Skipped when the converted map comes back null.
            JSONObject mpParams = ActivityUtils.mapToJson(adParams.getMpParamsDataMap());
            if (mpParams != null) {
                queryParams.put("mp_params", mpParams.toString());
            }
        }

        // Added even when adParams is null, since the provider comes from ExcitingVideoManager
        // rather than from adParams.
        String clientExtraParams = getClientExtraParams();
        if (!TextUtils.isEmpty(clientExtraParams)) {
            queryParams.put("client_extra_params", clientExtraParams);
        }
	}

	@Nullable
    private String getClientExtraParams() {
        ExtraJsonProvider extraProvider = ExcitingVideoManager.getInstance().getExtraJsonProvider();
        if (extraProvider != null) {
            JSONObject extraData = extraProvider.toJson();
            if (extraData != null) {
                return extraData.toString();
            }
        }
        return null;
    }

	//作用，拼接get请求的参数到url上
	private String buildUrl(String baseUrl) {
        // Entries with an empty key or value are dropped. Because queryParams is a HashMap, the
        // order of parameters in the url is not fixed. For example, a base ending in /api/ad/v1/x
        // with {ad_count=1, gid=""} yields .../api/ad/v1/x?ad_count=1.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

	private void sendRequest() {
        String requestUrl = getSubUrl();
        // An empty sub url ends the request after logging, and the callback is not called in this
        // case.
        if (TextUtils.isEmpty(requestUrl)) {
			ExcitingLogger.error("subUrl is empty");
			return;
		}

		if (ExcitingVideoManager.getInstance().getAsyncRequester() == null) {
			ExcitingLogger.error("ExcitingVideoManager.getInstance().getAsyncRequester() == null");
			if (callback != null) {
				callback.onError(10,
								 "ExcitingVideoManager.getInstance().getAsyncRequester() == null");
			}
			return;
		}

		// The full url is the server base, the fixed /api/ad/v1/ path, the subclass sub url and
		// the query string.
		final String url = buildUrl(AdConfigModel.serverBase() + "/api/ad/v1/" + requestUrl);

		ExcitingLogger.debug("url: " + url);

        this.url = url;
        this.requestStartTime = System.currentTimeMillis();
        // Duration is reset to 0, so getDuration reads 0 until this request's response arrives.
        this.requestDuration = 0L;

		ExcitingVideoManager.getInstance().getAsyncRequester().request(url, new AsyncRequester.ResponseCallback() {
			@Override
			public void onResponse(NetworkResponse response) {
                // Measured in milliseconds, from just before the request is sent to the arrival of
                // the callback.
                requestDuration = System.currentTimeMillis() - requestStartTime;
                AdRequest.this.response = response;

                if (response != null) {
                    if (response.isSuccess()) {
                        handleResponse(response, AdRequest.this.callback);
                    } else {
                        reportRequestError(response.getErrorCode(), response.getErrorMessage(), callback);
                    }
                } else {
                    // A null response is reported like a network failure, with -1 inside the
                    // message text.
                    reportRequestError(-1, "empty response", callback);
                }
			}
		});
	}

    /**
     * Always reports code 1 to the callback; the network error code appears only in the message
     * string.
     */
    private void reportRequestError(int errorCode, String message, AdLoadCallback callback) {
        String errorDesc = String.format("网络请求错误，errorCode = %d, message: %s",
                errorCode, message);
        if (callback != null) {
            callback.onError(1, errorDesc);
        }
        ExcitingLogger.error("JSON 数据解析异常" + "\nresponse:" + errorDesc);
    }

	private void handleResponse(NetworkResponse response, AdLoadCallback callback) {
        if (response != null && !TextUtils.isEmpty(response.getBody())) {
            try {
                JSONObject data = new JSONObject(response.getBody());
                // optInt gives 0 when code is missing, so a body without a code field is treated
                // as success.
                int code = data.optInt("code");
                if (code != 0) {
                    String errorDesc = "服务端错误, errorCode = " + code
                            + ", message: " + data.optString("message");
                    if (callback != null) {
                        callback.onError(code, errorDesc);
                    }
                    ExcitingLogger.error(errorDesc + "\nresponse: " + response);
                    return;
                }
                JSONArray adArray = data.optJSONArray("ad_item");
                if (adArray == null || adArray.length() == 0) {
                    //服务端没有返回广告
                    String errorDesc = "服务端没有返回广告";
                    if (callback != null) {
                        callback.onError(4, errorDesc);
                    }
                    ExcitingLogger.error(errorDesc + "\nresponse: " + response);
                    return;
                }
                int length = adArray.length();
                List<AdModel2> adList = null;
                for (int i = 0; i < length; i++) {
                    // Entries that are not JSON objects are skipped without logging.
                    JSONObject item = adArray.optJSONObject(i);
                    if (item != null) {
                        AdModel2 adItem = parseAdItem(item);
                        // Items that parseAdItem marks invalid are logged with their index and
                        // skipped, so one bad ad does not fail the whole response.
                        if (!adItem.isValid()) {
                            String errorDesc = "无效的广告";
                            ExcitingLogger.error(errorDesc + "\nresponse: " + response + ", index: " + i);
                            continue;
                        }
                        if (adList == null) {
                            adList = new ArrayList<>();
                        }
                        // Each kept ad gets the response extra and its own fresh timing object.
                        adItem.setExtra(response.getExtra());
                        adItem.setTimingData(new AdTimingData());
                        adList.add(adItem);
                    }
                }

                // adList stays null when no item survived. This reads the callback field, which is
                // the same object sendRequest passes in as the parameter.
                if (adList == null) {
                    if (this.callback != null) {
                        this.callback.onError(5, "无效的广告");
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onLoaded(adList);
                    }
                }
            } catch (Exception e) {
                String errorDesc = "JSON 数据解析异常";
                if (callback != null) {
                    callback.onError(3, errorDesc);
                }
                ExcitingLogger.error(errorDesc + "\nresponse: " + response + "\nexception: " + e);
            }
        } else {
            // Reached for a null response or an empty body.
            if (callback != null) {
                callback.onError(7, "response is empty");
            }
        }
	}

	//called before the request is sent
    public abstract void prepare();

	//sub path of the request url
    public abstract String getSubUrl();

	//parse an ad json object to an AdModel
    public abstract AdModel2 parseAdItem(@NonNull JSONObject jsonObject);

    public ExcitingAdParamsModel getAdParamsModel() {
        return this.adParams;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return requestStartTime;
    }

    /**
     * Reads 0 before a response arrives and while a request is in flight.
     */
    public long getDuration() {
        return requestDuration;
    }

    public NetworkResponse getResponse() {
        // Null until the first response callback runs.
        return response;
    }
}
