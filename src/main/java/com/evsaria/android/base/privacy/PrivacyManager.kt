package com.evsaria.android.base.privacy

import android.app.Activity
import android.content.Context
import com.evsaria.android.utils.ContextSupplier

/**
 * Whether the user has agreed to the privacy policy (stored in "privacy" preferences); a check
 * made while the app is in the background waits for the next foreground switch.
 */
object PrivacyManager {
    private const val KEY_AGREED = "privacy_agreed"
    @Volatile
    private var inBackground = false
    @Volatile
    private var pendingCheck = false

    private fun agreed(): Boolean = ContextSupplier.applicationContext
        .getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)

    /** True when the policy was agreed to; otherwise the check is kept for the foreground. */
    @JvmStatic
    @JvmOverloads
    fun checkPrivacy(activity: Activity? = null): Boolean {
        if (agreed()) return true
        pendingCheck = inBackground || activity == null
        return false
    }

    @JvmStatic
    fun onAppBackgroundSwitch(background: Boolean) {
        inBackground = background
        if (!background && pendingCheck) {
            checkPrivacy()
        }
    }
}
