/*
 * Host hook that opens an ad web page from a context, or handles a specific link using the ad
 * config model.
 */
package com.ss.android.excitingvideo;

import android.content.Context;

import com.ss.android.excitingvideo.model.AdConfigModel;

public interface AdUrlHandler {

    /**
     * 打开广告网页
     */
    void openUrl(Context context, String url);

    /**
     * 处理广告链接
     */
    void handleAdUrl(AdConfigModel adResponseModel, String specificUrl);
}
