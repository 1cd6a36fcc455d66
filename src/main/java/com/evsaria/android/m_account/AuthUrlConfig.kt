package com.evsaria.android.m_account

/** The sign-in server's web pages; the host is the setting "account.passport_host". */
object AuthUrlConfig {
    private fun host(): String = System.getProperty("account.passport_host", "https://passport.app.example")

    /** The QQ web sign-in page; it redirects to a bds1411 callback carrying the session. */
    @JvmStatic
    fun getAuthUrl(): String =
        host() + "/passport/auth/login/?platform=qzone_sns&next=" + android.net.Uri.encode("bds1411://account/auth_callback")

    /** The account write-off (deletion) page. */
    @JvmStatic
    fun getWriteOffUrl(): String = host() + "/passport/write_off/"
}
