package com.evsaria.android.base.profile.log

import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.utils.ContextSupplier

/** App-log events of the user's own profile header. */
class ProfileLogger {
    /** A tap on the header; the view is named by its id's resource name. */
    fun logClick(id: Int) {
        AppLogEvent.Builder.obtain("my_profile_click")
            .setExtra("click_area", ContextSupplier.applicationContext.resources.getResourceEntryName(id))
            .postEvent()
    }

    /** The header opened a profile page of the given kind ("activity"). */
    fun logEnter(type: String) {
        AppLogEvent.Builder.obtain("enter_profile")
            .setExtra("enter_from", "my_profile")
            .setExtra("enter_type", type)
            .postEvent()
    }
}
