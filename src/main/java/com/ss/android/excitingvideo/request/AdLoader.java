/*
 * Fetches and preloads ad configuration through the clients registered on ExcitingVideoManager,
 * from a lazily created singleton. loadAd asks the request client for the config URL and passes a
 * non-empty response body, with the same config, to the URL handler. When no handler is set or the
 * body is empty, it logs the status code instead. preloadAd sends the config through the request
 * manager and only logs the body of a successful response. Both methods do nothing when their
 * client is not registered, and neither returns a result to the caller.
 */
package com.ss.android.excitingvideo.request;

import android.text.TextUtils;

import com.ss.android.excitingvideo.AdRequestClient;
import com.ss.android.excitingvideo.AdRequestManager;
import com.ss.android.excitingvideo.AdUrlHandler;
import com.ss.android.excitingvideo.AsyncRequester;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.NetworkResponse;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.util.ExcitingLogger;

public class AdLoader {

    /**
     * Volatile so that a thread reading instance outside the lock sees a fully built AdLoader,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile AdLoader instance;

    private AdLoader() {

    }

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    public void loadAd(final AdConfigModel adConfig) {
        AdRequestClient adRequestClient = ExcitingVideoManager.getInstance().getRequestClient();
        if (adRequestClient != null) {
            adRequestClient.requestConfig(AdConfigModel.getRequestUrl(), adConfig, new AsyncRequester.ResponseCallback() {
                @Override
                public void onResponse(NetworkResponse response) {
                    String url = response.getBody();
                    AdUrlHandler adUrlHandler = ExcitingVideoManager.getInstance().getAdUrlHandler();
                    // A missing handler and an empty body both fall to the else branch, where only
                    // the status code is logged.
                    if (adUrlHandler != null && !TextUtils.isEmpty(url)) {
                        adUrlHandler.handleAdUrl(adConfig, url);
                    } else {
                        ExcitingLogger.debug(response.getStatusCode() + "");
                    }
                }
            });
        }
    }

    public void preloadAd(final AdConfigModel adConfig) {
        AdRequestManager adRequestManager = ExcitingVideoManager.getInstance().getAdRequestManager();
        if (adRequestManager != null) {
            adRequestManager.request(adConfig, new AsyncRequester.ResponseCallback() {
                @Override
                public void onResponse(NetworkResponse response) {
                    if (response != null && response.isSuccess()) {
                        ExcitingLogger.debug(response.getBody());
                    }
                }
            });
        }
    }

}
