/*
 * Decides whether a launch shows a splash ad and manages the ad fragment's lifetime in a host
 * activity. showSplash asks the IAdService fetched at construction whether an ad is available and
 * passes the answer to showSplashAd. showSplashAd either places the service's splash fragment into
 * the given container or tells an AdActivityMarker host to dismiss the splash. hideSplash removes
 * whatever fragment was placed and clears splashShown. Both flags can be read from outside but are
 * changed only by these methods.
 */
package com.evsaria.android.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.superb.i_ad.IAdService
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker
import com.evsaria.android.utils.splash.SplashStatusHelper

class SplashAdManager {
    private var splashFragment: Fragment? = null
    /**
     * Looked up once and possibly null; each use below checks for null first.
     */
    private val adService: IAdService? = ServiceManager.getService(IAdService::class.java)
    var splashShown = false
        private set
    var splashAdActive = false
        private set
    fun showSplash(activity: FragmentActivity, containerResId: Int) {
        if (PatchProxy.isSupport(arrayOf(activity, containerResId), this, patchRedirect, false, 290, arrayOf(FragmentActivity::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity, containerResId), this, patchRedirect, false, 290, arrayOf(FragmentActivity::class.java, Int::class.java), Void.TYPE)
            return
        }
        showSplashAd(activity, containerResId, adService != null && adService.hasSplashAdNow())
    }

    fun showSplashAd(activity: FragmentActivity, containerResId: Int, hasSplashAd: Boolean) {
        if (PatchProxy.isSupport(arrayOf(activity, containerResId, (if (hasSplashAd) 1 else 0).toByte()), this, patchRedirect, false, 291, arrayOf(FragmentActivity::class.java, Int::class.java, Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity, containerResId, (if (hasSplashAd) 1 else 0).toByte()), this, patchRedirect, false, 291, arrayOf(FragmentActivity::class.java, Int::class.java, Boolean::class.java), Void.TYPE)
            return
        }
        splashShown = true
        // adService is checked again here, so a caller that passes hasSplashAd = true when no
        // service exists still takes the dismiss branch. For example, showSplashAd(a, id, true)
        // with a null service sets splashAdActive to false.
        splashAdActive = hasSplashAd && adService != null
        if (splashAdActive) {
            SplashStatusHelper.setSplashAdShowing(true)
            splashFragment = adService?.adSplashFragment
            // commitAllowingStateLoss lets the replace run even after the activity has saved its
            // state, but the change is lost if that saved state is later restored.
            activity.supportFragmentManager.beginTransaction().replace(containerResId, splashFragment as Fragment).commitAllowingStateLoss()
        } else {
            (activity as? AdActivityMarker)?.dismissSplash(false)
        }
    }

    fun hideSplash(activity: FragmentActivity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, patchRedirect, false, 292, arrayOf(FragmentActivity::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, patchRedirect, false, 292, arrayOf(FragmentActivity::class.java), Void.TYPE)
            return
        }
        splashFragment?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // splashAdActive and the SplashStatusHelper flag keep the values that showSplashAd set.
        splashFragment = null
        splashShown = false
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
