/*
 * Reads the ad module's splash and logo options from the app's private "ad_settings" preferences.
 * Each getter fetches the preferences again on every call and returns false or 0 when its key has
 * not been written.
 */
package com.evsaria.android.superb.m_ad.util

import android.content.Context
import com.evsaria.android.utils.ContextSupplier

/** The ad settings (splash options and logo), kept in the "ad_settings" preferences. */
object AdSettingHelper {
    private fun prefs() = ContextSupplier.applicationContext.getSharedPreferences("ad_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun isSplashAdOptionDisabled(): Boolean = prefs().getBoolean("splash_option_disabled", false)

    @JvmStatic
    fun getSplashUiPrimaryOption(): Int = prefs().getInt("splash_ui_primary_option", 0)

    @JvmStatic
    fun getSplashUiSecondaryOption(): Int = prefs().getInt("splash_ui_secondary_option", 0)

    @JvmStatic
    fun useOriginalSplashLogo(): Boolean = prefs().getBoolean("use_original_splash_logo", false)
}
