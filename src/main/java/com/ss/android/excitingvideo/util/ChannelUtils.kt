package com.ss.android.excitingvideo.util

import com.ss.android.excitingvideo.sdk.InnerVideoAd

object ChannelUtils {

    @JvmStatic
    fun isSpecialChannel(): Boolean {
        // False when appInfo is not set. The app id is compared as a string.
        return InnerVideoAd.inst().appInfo?.appId == "2329"
    }
}
