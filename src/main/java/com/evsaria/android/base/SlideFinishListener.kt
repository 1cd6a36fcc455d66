/*
 * Reports each SlideActivity finish attempt to MonitorHelper as a status-rate sample under
 * "slide_activity_finish", tagged with the activity name. Success records status 1 and failure
 * records status 0, so the metric's rate is the share of finishes that succeeded.
 */
package com.evsaria.android.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.monitor.MonitorHelper
import com.evsaria.android.uikit.base.slide.SlideActivity

import org.json.JSONObject

internal class SlideFinishListener : SlideActivity.FinishListener {
    override fun onFinishSuccess(activityName: String) {
        // When PatchProxy takes the call, no sample is recorded here.
        if (PatchProxy.isSupport(arrayOf(activityName), this, patchRedirect, false, 297, arrayOf(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activityName), this, patchRedirect, false, 297, arrayOf(String::class.java), Void.TYPE)
            return
        }
        // The category object carries only the name; for example, a failed finish of
        // "DetailActivity" sends status 0 with {"name":"DetailActivity"}.
        val categoryMap = JSONObject()
        categoryMap.put("name", activityName)
        MonitorHelper.monitorStatusRate("slide_activity_finish", 1, categoryMap)
    }

    override fun onFinishFailure(activityName: String) {
        if (PatchProxy.isSupport(arrayOf(activityName), this, patchRedirect, false, 298, arrayOf(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(activityName), this, patchRedirect, false, 298, arrayOf(String::class.java), Void.TYPE)
            return
        }
        val categoryMap = JSONObject()
        categoryMap.put("name", activityName)
        MonitorHelper.monitorStatusRate("slide_activity_finish", 0, categoryMap)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
