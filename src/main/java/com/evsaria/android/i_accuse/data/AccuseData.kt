package com.evsaria.android.i_accuse.data

/** Report reasons by what is reported: an item, a user, a comment, a danmaku. */
class AccuseData {
    var itemTypes: List<String>? = null
    var userTypes: List<String>? = null
    var commentTypes: List<String>? = null
    var danmakuTypes: List<String>? = null
}
