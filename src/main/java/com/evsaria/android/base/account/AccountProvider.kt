/*
 * Serves AccountDepend by forwarding to app-wide singletons: the top activity comes from
 * AppLifeCycle, and pop-up lookup and dismissal go to LaunchTracker. Each method first asks
 * PatchProxy whether changeQuickRedirect redirects its method id (299, 300, 301). If it does, the
 * redirected result is returned and the method's own body is skipped.
 */
package com.evsaria.android.base.account

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.app.AppLifeCycle
import com.evsaria.android.base.bean.PopUpInfo
import com.evsaria.android.i_account.depend.AccountDepend
import com.evsaria.android.launch.LaunchTracker

object AccountProvider : AccountDepend {

    /**
     * Null by default, and while it is null every isSupport check here finds no redirect and the
     * plain body runs.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun getTopActivity(): Activity? {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 299,
                        arrayOf<Class<*>>(), Activity::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 299,
                    arrayOf<Class<*>>(), Activity::class.java) as Activity?
        }
        // The nullable return type lets a missing current activity pass through as null.
        return AppLifeCycle.getInstance().currentActivity
    }

    override fun getPopUpInfo(type: Int, time: Long): PopUpInfo? {
        if (PatchProxy.isSupport(arrayOf<Any>(type, time), this, changeQuickRedirect, false, 300,
                        arrayOf<Class<*>>(Int::class.java, Long::class.java), PopUpInfo::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(type, time), this, changeQuickRedirect, false, 300,
                    arrayOf<Class<*>>(Int::class.java, Long::class.java), PopUpInfo::class.java) as PopUpInfo?
        }
        return LaunchTracker.getPopUpInfo(type, time)
    }

    override fun dismissPopUp(delay: Long) {
        if (PatchProxy.isSupport(arrayOf<Any>(delay), this, changeQuickRedirect, false, 301,
                        arrayOf<Class<*>>(Long::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(delay), this, changeQuickRedirect, false, 301,
                    arrayOf<Class<*>>(Long::class.java), Void.TYPE)
            // Returning right after the dispatch keeps the redirected call and the LaunchTracker
            // call from both running.
            return
        }
        LaunchTracker.dismissPopUp(delay)
    }
}
