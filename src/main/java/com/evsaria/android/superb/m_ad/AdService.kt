/*
 * Backs the ad interface with the splash module: readiness comes from SplashAdInitializer, and the
 * fragment and screen are the module's splash views.
 */
package com.evsaria.android.superb.m_ad

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.evsaria.android.superb.i_ad.IAdService
import com.evsaria.android.superb.m_ad.initializer.SplashAdInitializer
import com.evsaria.android.superb.m_ad.view.SplashAdActivity
import com.evsaria.android.superb.m_ad.view.SplashAdFragment

/** The ad module's service: splash ads from the splash SDK. */
class AdService : IAdService {
    /**
     * Ad downloads never use the app's download manager.
     */
    override fun isEnableAppDownloadManager(): Boolean = false

    override fun hasSplashAdNow(): Boolean = SplashAdInitializer.checkSplashAdReady()

    /**
     * Each read creates a new fragment instance.
     */
    override val adSplashFragment: Fragment
        get() = SplashAdFragment()

    companion object {
        /** Opens the splash-ad screen over the app (hot start). */
        @JvmStatic
        fun startAdSplashActivity(context: Context) {
            val intent = Intent(context, SplashAdActivity::class.java)
            // A new task lets a non-activity context, such as the application, start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
