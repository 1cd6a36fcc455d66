/*
 * Supplies the settings InteractEggManager asks its delegate for, tying the feature to the
 * "ppx_interact_egg" Gecko channel. isEnabled and getResourcePath both read that channel through
 * GeckoHelper, so the feature reports enabled only on API 21 or later and once the channel's
 * resources are ready. Debug and preview modes are fixed off, the delay is fixed at 500 ms, and
 * the event callbacks do nothing here. Several methods first offer the call to PatchProxy through
 * the shared patchRedirect field.
 */
package com.evsaria.android.base

import android.os.Build

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.egg.InteractEggDelegate
import com.evsaria.android.social.base.gecko.GeckoHelper

internal class InteractEggCallback : InteractEggDelegate {
    override fun isEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, 294, emptyArray<Class<*>>(), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, 294, emptyArray<Class<*>>(), Boolean::class.java) as Boolean
        }
        return Build.VERSION.SDK_INT >= 21 && GeckoHelper.isSourceReady("ppx_interact_egg")
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun getResourcePath(): String {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, 296, emptyArray<Class<*>>(), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, 296, emptyArray<Class<*>>(), String::class.java) as String
        }
        val path = GeckoHelper.getChannelPath("ppx_interact_egg")
        // GeckoHelper may return null for the channel path, so the empty string is returned
        // instead to keep the non-null return type.
        return path ?: ""
    }

    override fun isPreviewMode(): Boolean {
        return false
    }

    override fun onEggEvent(value: Int) {
    }

    override fun onEggShown(): Unit = Unit

    override fun fillIconResources(splashIconList: MutableList<Int>, textIconMap: Map<Int, Int>, numberIconMap: Map<Int, Int>, textKeyList: MutableList<Int>) {
        if (PatchProxy.isSupport(arrayOf(splashIconList, textIconMap, numberIconMap, textKeyList), this, patchRedirect, false, 295, arrayOf(MutableList::class.java, Map::class.java, Map::class.java, MutableList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(splashIconList, textIconMap, numberIconMap, textKeyList), this, patchRedirect, false, 295, arrayOf(MutableList::class.java, Map::class.java, Map::class.java, MutableList::class.java), Void.TYPE)
            return
        }
    }

    override fun getDelayMillis(): Long {
        return 500L
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
