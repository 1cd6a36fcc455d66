package com.ss.android.excitingvideo.monitor

/**
 * Event tags and ad sources whose player events carry the ad source in their tag; set by the host.
 */
object AdEventWhitelist {
    @JvmStatic
    var tagList: List<String>? = null

    @JvmStatic
    var adFromList: List<String>? = null
}
