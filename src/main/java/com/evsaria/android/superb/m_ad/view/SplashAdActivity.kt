package com.evsaria.android.superb.m_ad.view

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.evsaria.android.slite.R

/** The screen a splash ad is shown in when the app comes back to the front; it ends with the ad. */
class SplashAdActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_ad_activity)
        if (savedInstanceState == null) {
            val fragment = SplashAdFragment()
            fragment.arguments = Bundle().apply { putBoolean("bundle_from_ad_splash_activity", true) }
            supportFragmentManager.beginTransaction().replace(R.id.splash_ad_container, fragment).commitNow()
        }
    }
}
