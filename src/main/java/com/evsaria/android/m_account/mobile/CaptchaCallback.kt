package com.evsaria.android.m_account.mobile

import android.os.Bundle
import com.evsaria.android.m_account.model.UserInfo2

/** The login screen's side of LoginPresenter: each sign-in request's answer. */
interface CaptchaCallback {
    /** The SMS code was sent; the bundle holds "expire_time" (seconds until a resend). */
    fun onCaptchaRequestSuccess(bundle: Bundle?)

    /** The server wants a picture captcha first: "captcha_data" (base64 image), "error_description". */
    fun onPicCaptchaRequired(bundle: Bundle?)

    /** A new captcha picture (base64) after a refresh. */
    fun onPicCaptchaSubmitted(captcha: String)

    fun onRequestError(errorMessage: String?)

    fun onLoginSuccess(userInfo: UserInfo2?)

    fun onLoginError(errorMessage: String?)

    fun onBindSuccess(userInfo: UserInfo2)

    fun onVerifyError(errorMessage: String?, errorCode: Int)

    /** The account a third-party sign-in gave, or null with the error. */
    fun onUserInfoLoaded(userInfo: UserInfo2?, errorMessage: String?)

    fun onBottomTipReceived(tip: String?)
}
