/*
 * Builds and posts named app-log events, and every event passes through event(), which adds the
 * current entry point, source, login platform and login flag. The setters must therefore run
 * before the tracking calls they describe. The default entry point and source are only stored and
 * read back here, and event() does not use them.
 */
package com.evsaria.android.m_account.event

import com.evsaria.android.business_utils.applog.AppLogEvent

/**
 * The account screens' app-log events. Keeps where the current login was entered from and how it
 * went, and adds them to each event.
 */
object AccountEventTracker {
    private var defaultEnterFrom = ""
    private var defaultSource = ""
    private var enterFrom = ""
    private var source = ""
    private var loggedIn = false
    private var platform = ""

    @JvmStatic
    fun setDefaultEnterFrom(value: String?) {
        // A null value is stored as "", so getters and events never carry null.
        defaultEnterFrom = value ?: ""
    }

    @JvmStatic
    fun getDefaultEnterFrom(): String = defaultEnterFrom

    @JvmStatic
    fun setDefaultSource(value: String?) {
        defaultSource = value ?: ""
    }

    @JvmStatic
    fun getDefaultSource(): String = defaultSource

    @JvmStatic
    fun setEnterFrom(value: String?) {
        enterFrom = value ?: ""
    }

    @JvmStatic
    fun getEnterFrom(): String = enterFrom

    @JvmStatic
    fun setSource(value: String?) {
        source = value ?: ""
    }

    @JvmStatic
    fun setLoggedIn(value: Boolean) {
        // The flag is set before posting, so this login_result event already carries is_login 1 on
        // success and 0 on failure.
        loggedIn = value
        event("login_result").addParam("status", if (value) "success" else "fail").post()
    }

    @JvmStatic
    fun setPlatform(value: String?) {
        platform = value ?: ""
    }

    @JvmStatic
    fun trackScreen(scenario: Int, platform: String?) {
        // The platform argument goes in a param named "platform", separate from the stored
        // login_platform that event() also adds.
        event("login_notify").addParam("scenario", scenario).addParam("platform", platform).post()
    }

    @JvmStatic
    fun trackSendCaptcha(scenario: Int, platform: String?) {
        event("send_code").addParam("scenario", scenario).addParam("platform", platform).post()
    }

    @JvmStatic
    fun trackBottomTipShown() {
        event("login_bottom_tip_show").post()
    }

    @JvmStatic
    fun trackPicCaptchaShow() {
        event("pic_captcha_show").post()
    }

    @JvmStatic
    fun trackThirdLoginShown(platform: String) {
        event("third_login_show").addParam("platform", platform).post()
    }

    @JvmStatic
    fun trackThirdLoginClick(platform: String) {
        event("third_login_click").addParam("platform", platform).post()
    }

    @JvmStatic
    fun trackBackToPhone() {
        event("login_modify_mobile").post()
    }

    @JvmStatic
    fun trackSkipBinding() {
        event("bind_mobile_skip").post()
    }

    @JvmStatic
    fun logMobileNumberClick() {
        event("account_mobile_click").post()
    }

    @JvmStatic
    fun logThirdPartyBind(platform: String, bind: Boolean) {
        // For example, bind true posts account_bind_click and bind false posts
        // account_unbind_click, both with the platform.
        event(if (bind) "account_bind_click" else "account_unbind_click").addParam("platform", platform).post()
    }

    @JvmStatic
    fun logWriteOffClick() {
        event("account_write_off_click").post()
    }

    /**
     * is_login is sent as 1 or 0 rather than a boolean, and an unset platform is sent as "".
     */
    private fun event(name: String): AppLogEvent.Builder =
        AppLogEvent.Builder.obtain(name).setEnterFrom(enterFrom).setSource(source)
            .addParam("login_platform", platform).addParam("is_login", if (loggedIn) 1 else 0)
}
