/*
 * Reports whether the host app's appId equals one fixed id; a missing appInfo gives false.
 */
package com.ss.android.excitingvideo.util

import com.ss.android.excitingvideo.sdk.ExcitingVideoManager

object ChannelUtils {

    @JvmStatic
    fun isSpecialChannel(): Boolean {
        return ExcitingVideoManager.getInstance().appInfo?.appId == "2329"
    }
}
