package com.evsaria.android.social.base.gecko

import java.io.File

/**
 * Offline web resources (Gecko channels): each channel is a folder under the root directory; a
 * channel is ready once its folder holds files.
 */
object GeckoHelper {
    @Volatile
    private var debug = false
    @Volatile
    private var rootDir: String? = null
    @Volatile
    private var accessKey: String? = null

    fun setDebug(debug: Boolean): GeckoHelper {
        this.debug = debug
        return this
    }

    fun setRootDir(dir: String): GeckoHelper {
        rootDir = dir
        return this
    }

    fun setAccessKey(key: String): GeckoHelper {
        accessKey = key
        return this
    }

    fun getChannelPath(channel: String): String? {
        val root = rootDir ?: return null
        return File(root, channel).path
    }

    fun isSourceReady(channel: String): Boolean {
        val dir = getChannelPath(channel)?.let { File(it) } ?: return false
        return dir.isDirectory && (dir.list()?.isNotEmpty() ?: false)
    }
}
