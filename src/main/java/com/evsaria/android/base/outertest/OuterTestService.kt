/*
 * Singleton entry point for outer testing. init registers OuterTestInterceptor with SmartRouter
 * and hands an OuterTestDelegateImpl to the library through i.a.a(). checkVersions and
 * handleOuterTestScheme forward to that same instance. showUserGuide queues the guide dialog at
 * most once per version code, only on three channels and only when both remote settings allow it.
 * The dialog click listeners clear updateDialogShowing and call showUserGuide again, so a guide
 * suppressed during an update dialog gets another chance afterwards.
 */
package com.evsaria.android.base.outertest

import android.content.Context
import android.net.Uri

import com.bytedance.ies.outertest.b
import com.bytedance.ies.outertest.i
import com.evsaria.android.base.outertest.interceptor.OuterTestInterceptor
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.ActivityHelper2
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil

object OuterTestService : IOuterTestService {
    /**
     * Exposes the object itself as a static getter for Java callers.
     */
    @JvmStatic
    val inst: OuterTestService
        get() = this

    /**
     * While true, showUserGuide returns immediately; the three dialog click listeners reset it to
     * false.
     */
    var updateDialogShowing = false

    override fun checkVersions(info: b?) {
        // 未开启外测升级弹框则不检查版本
        if (!SettingService.getInstance().getValue(SettingKeyValues.KEY_FETCH_UPGRADE_POPUP, false, SettingKeyValues.KEY_BDS_OUTER_TEST_SETTINGS)) {
            return
        }
        // Forwards info, which may be null, to the library unchanged.
        i.a.a().a(info)
        return
    }

    /**
     * 当前版本首次打开时显示外测引导弹框。
     */
    override fun showUserGuide() {
        if (updateDialogShowing) {
            // 如果在弹框中，则等弹框提示完后继续执行
            return
        }
        // 未开启外测升级弹框则不显示
        if (!SettingService.getInstance().getValue(SettingKeyValues.KEY_FETCH_UPGRADE_POPUP, false, SettingKeyValues.KEY_BDS_OUTER_TEST_SETTINGS)) {
            return
        }
        if (!SettingService.getInstance().getValue(SettingKeyValues.KEY_SHOULD_SHOW_USER_GUIDE, false, SettingKeyValues.KEY_BDS_OUTER_TEST_SETTINGS)) {
            return
        }
        val channel = AppConfig.getChannel()
        // Any other channel never shows the guide.
        if ("update" == channel || "beta_version" == channel || "update_verify" == channel) {
            val showVersions = SharedPreferencesUtil.getSharedPreferences("outer_test").getStringSet("show_outer_test_guide", null)
            val versionCode = AppConfig.getSSVersionCode().toString()
            // A missing set counts as not yet shown. With version code 150, the guide is queued
            // once, and later launches of 150 find it recorded and skip.
            if (showVersions == null || !showVersions.contains(versionCode)) {
                // 当前版本首次打开，加入弹框队列显示引导
                ActivityHelper2.DelayedTaskScheduler.enqueue(90, GuideDialogChainHandler())
                // The stored set is replaced with one holding only the current version code, so
                // earlier entries are dropped.
                val set = hashSetOf<String>()
                set.add(versionCode)
                SharedPreferencesUtil.getSharedPreferences("outer_test").edit()
                        .putStringSet("show_outer_test_guide", set)
                        .apply()
            }
        }

    }

    override fun init() {
        com.bytedance.router.SmartRouter.addInterceptor(OuterTestInterceptor.inst())
        i.a.a().a(OuterTestDelegateImpl())
    }

    /**
     * Returns whatever the library reports for handling this context and uri.
     */
    fun handleOuterTestScheme(context: Context, uri: Uri?): Boolean {
        return i.a.a().a(context, uri)
    }
}
