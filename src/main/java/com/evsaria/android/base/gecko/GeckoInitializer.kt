/*
 * Sets up GeckoHelper from a Context: a debug flag taken from the channel and cleared by a remote
 * setting, an offline directory for this package under external storage, and an access key
 * matching the final flag. PatchProxy is checked first, and if it takes the call the body is
 * skipped.
 */
package com.evsaria.android.base.gecko

import android.content.Context
import android.os.Environment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.social.base.gecko.GeckoHelper
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.ChannelUtil

object GeckoInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initGecko(context: Context) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, 549, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, 549, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
            return
        }
        // Debug mode only on debug channels, unless the online Gecko setting forces it off
        var isDebug = ChannelUtil.isDebugEnable(context)
        if (isDebug && SettingService.getInstance().getValue("bds_gecko_online_enable",false)) {
            isDebug = false
        }

        // Used if reading external storage throws; for package com.example.app, both forms end in
        // /Android/data/com.example.app/offline.
        var offlineRootDir = "/storage/emulated/0/Android/data/${context.packageName}/offline"
        try {
            offlineRootDir = "${Environment.getExternalStorageDirectory().path}/Android/data/${context.packageName}/offline"
        } catch (e: Exception) {
            // keep the default path
        }
        GeckoHelper.setDebug(isDebug).setRootDir(offlineRootDir)
                .setAccessKey(if (isDebug) "YOUR_GECKO_DEBUG_ACCESS_KEY" else "YOUR_GECKO_ONLINE_ACCESS_KEY")
    }
}
