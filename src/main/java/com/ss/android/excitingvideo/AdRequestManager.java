package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdConfigModel;

/**
 * Host side that requests (preloads) the next reward ad for a config.
 */
public interface AdRequestManager {
    void request(AdConfigModel adConfig, AsyncRequester.ResponseCallback callback);

    void requestAd(AdConfigModel adConfig, AsyncRequester.ResponseCallback callback);
}
