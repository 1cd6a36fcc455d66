/*
 * Each method sends one PassportApi request and, when the answer arrives, hands it to the attached
 * view. An answer that comes while no view is attached, before attachView or after release, is
 * dropped. Sign-in answers become a UserInfo2 through toUser. pendingSessionKey links a web
 * sign-in to a later bindMobile: loginWithSessionKey keeps the session it got, and bindMobile uses
 * that session and clears it on success.
 */
package com.evsaria.android.m_account.mobile

import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.account.api.PassportApi
import com.evsaria.android.m_account.AccountManager
import com.evsaria.android.m_account.model.UserInfo2

/** Sends the login screen's requests to the sign-in server (account SDK) and hands each answer to the view. */
class LoginPresenter(private val context: Context) {
    private var view: CaptchaCallback? = null

    /** A third-party account signed in without a mobile: binding goes to its session. */
    private var pendingSessionKey: String? = null

    fun attachView(view: CaptchaCallback) {
        this.view = view
    }

    fun sendCaptcha(mobile: String, picCaptcha: String?, scenario: Int) {
        PassportApi.sendCode(mobile, picCaptcha, scenario) { r ->
            val v = view ?: return@sendCode
            when {
                r.success -> v.onCaptchaRequestSuccess(r.data)
                // A picture-captcha error is not reported as a plain failure; the view gets the
                // bundle so it can show the picture.
                r.errorCode == PassportApi.ERROR_PIC_CAPTCHA -> v.onPicCaptchaRequired(r.data)
                else -> v.onRequestError(r.errorMessage)
            }
        }
    }

    fun refreshPicCaptcha(scenario: Int) {
        PassportApi.refreshPicCaptcha(scenario) { r ->
            val v = view ?: return@refreshPicCaptcha
            // A successful answer without captcha_data reaches the view as an empty string.
            if (r.success) v.onPicCaptchaSubmitted(r.data.getString("captcha_data") ?: "") else v.onRequestError(r.errorMessage)
        }
    }

    fun login(mobile: String, captcha: String?) {
        PassportApi.login(mobile, captcha) { r ->
            val v = view ?: return@login
            if (r.success) v.onLoginSuccess(toUser(r.data)) else v.onLoginError(r.errorMessage)
        }
    }

    fun bindMobile(mobile: String, captcha: String?) {
        // Uses the session from loginWithSessionKey first, then the stored account's session, and
        // null when neither exists.
        val sessionKey = pendingSessionKey ?: AccountManager.getAccountInfo()?.getSessionKey()
        PassportApi.bindMobile(sessionKey, mobile, captcha) { r ->
            val v = view ?: return@bindMobile
            if (r.success) {
                // The session is cleared only on success, so a failed bind can be retried with the
                // same session.
                pendingSessionKey = null
                v.onBindSuccess(toUser(r.data))
            } else {
                v.onVerifyError(r.errorMessage, r.errorCode)
            }
        }
    }

    /** Signs in with the session the web sign-in page left. */
    fun loginWithSessionKey() {
        PassportApi.loginWithWebSession { r ->
            val v = view ?: return@loginWithWebSession
            if (r.success) {
                val user = toUser(r.data)
                pendingSessionKey = user.sessionKey
                v.onUserInfoLoaded(user, null)
            } else {
                v.onUserInfoLoaded(null, r.errorMessage)
            }
        }
    }

    /** The notice under the phone login form. */
    fun loadInitialState() {
        // Hands the tip to the view without checking r.success, and reads the view when the answer
        // arrives.
        PassportApi.getLoginTip { r -> view?.onBottomTipReceived(r.data.getString("tip")) }
    }

    fun release() {
        // Answers still in flight after this are ignored.
        view = null
    }

    companion object {
        /**
         * A missing user_id gives 0 and missing strings give null, while a missing platforms list
         * becomes an empty list inside UserInfo2.
         */
        @JvmStatic
        fun toUser(data: Bundle): UserInfo2 = UserInfo2(
            data.getLong("user_id"), data.getString("name"), data.getString("mobile"),
            data.getString("session_key"), data.getStringArrayList("platforms")
        )
    }
}
