/*
 * Host hook that performs the ad and config requests for a URL and settings model, answering
 * through AsyncRequester's response callback.
 */
package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdConfigModel;

public interface AdRequestClient {

    void requestAd(String reqUrl, AdConfigModel requestParams, AsyncRequester.ResponseCallback responseCallback);

    void requestConfig(String reqUrl, AdConfigModel requestParams, AsyncRequester.ResponseCallback responseCallback);

}
