package com.evsaria.superb.i_teenager.service

import android.app.Activity
import com.bytedance.ies.uikit.base.AppHooks
import com.evsaria.android.base.bean.PopUpInfo
import com.evsaria.android.business_utils.parser.IParser

/** What the teenager mode asks of the app: feed parsing, launch popups and timing, app hooks, the main screen. */
interface ITeenagerService {
    fun getParser(): IParser

    fun getPopUpInfo(i: Int, l: Long): PopUpInfo?

    fun recordTime(l: Long)

    fun addBackgroundHook(appBackgroundHook: AppHooks.AppBackgroundHook)

    fun removeBackgroundHook(appBackgroundHook: AppHooks.AppBackgroundHook)

    fun openMainActivity(activity: Activity)

    fun checkAndLaunch(activity: Activity)

    fun onActivityPause(activity: Activity)

    fun onActivityResume(activity: Activity)
}
