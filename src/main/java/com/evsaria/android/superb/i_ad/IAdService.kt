package com.evsaria.android.superb.i_ad

/** The ad module. */
interface IAdService {
    /** true when ad app downloads go through the app's download manager (and its red dot). */
    fun isEnableAppDownloadManager(): Boolean

    /** Whether a splash ad can be shown now. */
    fun hasSplashAdNow(): Boolean

    /** The fragment that shows the splash ad. */
    val adSplashFragment: android.support.v4.app.Fragment

    companion object {
        /** Intent extra with which a screen asks to open without a splash ad. */
        const val EXTRA_SKIP_SPLASH_AD = "skip_splash_ad"

        /**
         * Whether activity must not get a splash ad: one opened with [EXTRA_SKIP_SPLASH_AD], on
         * creation (onCreate true) as at any other time.
         */
        @JvmStatic
        @JvmOverloads
        fun isForceSkipSplashAd(activity: android.app.Activity?, onCreate: Boolean = false): Boolean {
            return activity?.intent?.getBooleanExtra(EXTRA_SKIP_SPLASH_AD, false) == true
        }
    }
}
