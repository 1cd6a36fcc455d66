/*
 * Lets callers hand the danmaku module its list of accuse types.
 */
package com.evsaria.android.i_danmaku

interface IDanmakuService {
    fun configDanmakuAccuseTypes(types: List<String>)
}
