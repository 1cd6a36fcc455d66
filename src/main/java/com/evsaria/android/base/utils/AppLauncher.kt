package com.evsaria.android.base.utils

import android.app.Activity
import android.content.Intent
import com.evsaria.android.base.MainActivity

/** Goes on from a start screen to the app's main screen and closes the start screen. */
object AppLauncher {
    /** data: the intent whose link and extras the main screen gets, or null for a plain start. */
    @JvmStatic
    fun launch(activity: Activity, data: Intent?) {
        val intent = Intent(activity, MainActivity::class.java)
        if (data != null) {
            intent.data = data.data
            data.extras?.let { intent.putExtras(it) }
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
