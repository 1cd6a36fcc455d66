package com.evsaria.android.i_sharecontroller.model

/** One share: the platform it went to and what was shared. */
class ShareInfo(val platform: String?, val content: ShareContent) {
    /** What was shared: an emoji image or a plain picture. */
    class ShareContent(val isEmoji: Boolean)
}
