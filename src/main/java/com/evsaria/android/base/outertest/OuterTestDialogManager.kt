/*
 * Gates an outer-test upgrade dialog behind three checks that run as a chain of callbacks.
 * tryShowOuterTestDialog reads a settings flag, then asks the mine service whether the outer-test
 * entrance was shown. A positive answer starts a version check on the outer-test service. The two
 * listeners are fields, so the same objects are passed on every call; each step that stops the
 * chain only logs.
 */
package com.evsaria.android.base.outertest

import com.bytedance.ies.outertest.b
import com.bytedance.news.common.service.manager.ServiceManager
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_mine.IMineService
import com.evsaria.android.i_mine.callback.OuterTestEntranceCallback
import com.evsaria.android.social.base.settings.SettingService

class OuterTestDialogManager {

    private val tag = "OuterTestDialogManager"

    /**
     * The Throwable override only logs the error message. The no-argument override sets the shared
     * OuterTestService.updateDialogShowing flag to true, which is the only state this chain
     * changes.
     */
    private val listener = object : b() {
        override fun a(e: Throwable) {
            AppLogDebugUtil.log(tag, "class = OuterTestDialogManager, onCheckFail with error msg = ${e.message}")
        }

        override fun a() {
            OuterTestService.updateDialogShowing = true
            AppLogDebugUtil.log(tag, "class = OuterTestDialogManager, onCheckSuccess")
        }
    }

    private val entranceListener = object : OuterTestEntranceCallback() {
        override fun onCheckResult(hasShowEntrance: Boolean) {
            // A false result ends the chain here. If either service lookup returns null, the safe
            // call skips the step silently.
            if (hasShowEntrance) {
                ServiceManager.getService(IOuterTestService::class.java)?.checkVersions(listener)
            }
            AppLogDebugUtil.log(tag, "class = OuterTestDialogManager, hasShowEntrance = $hasShowEntrance")
        }
    }

    fun tryShowOuterTestDialog() {
        AppLogDebugUtil.log(tag, "class = OuterTestDialogManager, tryShowOuterTestDialog")
        // Defaults to false, so a missing setting blocks the dialog rather than showing it.
        val isFetchUpgradePopup = SettingService.getInstance().getValue(SettingKeyValues.KEY_FETCH_UPGRADE_POPUP, false, SettingKeyValues.KEY_BDS_OUTER_TEST_SETTINGS)
        if (!isFetchUpgradePopup) return
        ServiceManager.getService(IMineService::class.java)?.checkDisplayOuterTestEntrance(entranceListener)
    }

}
