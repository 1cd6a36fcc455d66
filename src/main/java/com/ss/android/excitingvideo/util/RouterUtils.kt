/*
 * Opens an ad page for RouterParams by first letting the ad cache handle it. Otherwise it hands
 * the open, web and micro-app URLs and the base ad to the web opener; a null context, null params
 * or a missing opener end the call silently.
 */
package com.ss.android.excitingvideo.util

import android.content.Context
import com.ss.android.excitingvideo.model.RouterParams
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager

/**
 * @description 打开广告页面
 */
object RouterUtils {

    @JvmStatic
    fun openAdPage(context: Context?, params: RouterParams?) {
        val host = context ?: return
        val realParams = params ?: return
        val adCache = ExcitingVideoManager.getInstance().adCache
        // A true tryOpen means the cache opened the page, so the web opener is skipped.
        if (adCache != null && adCache.tryOpen(host, realParams)) {
            return
        }
        val launchHandler = ExcitingVideoManager.getInstance().webOpener ?: return
        launchHandler.openWebUrl(host, realParams.openUrl, realParams.webUrl, realParams.microAppUrl, null, realParams.baseAd)
    }
}
