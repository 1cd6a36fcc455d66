/*
 * Drives the account and safety screen, which has a mobile number row and switches for two
 * third-party platforms. onCreate gets accountPlatformAPI, decides whether the weixin row is
 * visible and wires the listeners. Each onResume rebuilds the labels, switches and bound flags
 * from AccountManager's cached account info. The flags mobileNumberBound, weixinBound, qqBound and
 * authorizing are shared between that refresh and the listeners, which read them to decide whether
 * a click or switch change may go ahead. Checking the weixin switch starts authorization in
 * another activity. Unchecking it calls accountPlatformAPI with weixinAuthListener, whose result
 * updates the cached info and the switch.
 */
package com.evsaria.android.m_account.account

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.bytedance.sdk.account.a.a.a
import com.bytedance.sdk.account.a.a.b
import com.bytedance.sdk.account.a.f
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_account.AccountManager
import com.evsaria.android.m_account.AuthUrlConfig
import com.evsaria.android.m_account.R
import com.evsaria.android.m_account.event.AccountEventTracker
import com.evsaria.android.m_account.third.WXAuthorizeActivity
import com.evsaria.android.uikit.base.BaseActivity
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.android.utils.PackageUtils
import com.evsaria.android.web.BrowserActivity
import kotlinx.android.synthetic.main.activity_account.*

class AccountActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Assigned at the start of onCreate; reading it before then throws, because it is lateinit.
    private lateinit var accountPlatformAPI: f
    private var mobileNumberBound: Boolean = false
    private var weixinBound: Boolean = false
    private var qqBound: Boolean = false
    // True from launching the weixin authorization screen until the next refreshAccountState ends.
    // While it is true, the weixin switch listener lets an uncheck through instead of reversing
    // it.
    private var authorizing: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2470, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2470, arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        accountPlatformAPI = com.bytedance.sdk.account.b.b.b(this)
        initWxCheckView()
        bindClickListeners()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2471, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2471, arrayOf(), Void.TYPE)
            return
        }
        super.onResume()
        refreshAccountState()
    }

    private fun initWxCheckView() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2472, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2472, arrayOf(), Void.TYPE)
            return
        }
        // The row shows only when an app id is configured and the named package is installed. It
        // is checked only in onCreate, so installing or removing that app while the screen is
        // alive changes nothing.
        if (!TextUtils.isEmpty(AccountManager.getWxAppId())
                && PackageUtils.isAppInstalled(this, "com.tencent.mm")) {
            ll_wx_check.setVisibility(View.VISIBLE)
        } else {
            ll_wx_check.setVisibility(View.GONE)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun refreshAccountState() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2473, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2473, arrayOf(), Void.TYPE)
            return
        }
        tv_title.text = getString(R.string.account_and_safety)
        // With no cached account info, nothing below runs except resetting authorizing, so the
        // labels and switches keep what they showed before.
        val bean = AccountManager.getAccountInfo()
        if (bean != null) {
            // An empty mobile fills the format with an empty string and labels the button for
            // binding. A stored number is shown and the label offers to modify it.
            // mobileNumberBound records which case held, for the weixin unbind rule.
            if (TextUtils.isEmpty(bean.getMobile())) {
                account_tv_mobile_number.text = getString(R.string.account_mobile_number
                        , "")
                account_tv_modify_mobile_number.text = "绑定"
                mobileNumberBound = false
            } else {
                account_tv_mobile_number.text = getString(R.string.account_mobile_number
                        , bean.getMobile())
                account_tv_modify_mobile_number.text = "修改"
                mobileNumberBound = true
            }

            // Sync the switches with the third-party platforms bound to the account
            if (bean.getBoundPlatforms().isEmpty()) {
                weixinBound = false
                account_checkbox_wechat.isChecked = false
                qqBound = false
                account_checkbox_qq.isChecked = false
            } else {
                // Setting isChecked fires the switch listener whenever the state changes. Each
                // flag is set before its switch, so that listener reads the new value. For an
                // uncheck after a cancelled authorization, authorizing is still true here and
                // stops the listener from turning the switch back on.
                if (bean.getBoundPlatforms().contains("weixin")) {
                    weixinBound = true
                    if (!account_checkbox_wechat.isChecked) {
                        account_checkbox_wechat.isChecked = true
                    }
                } else {
                    weixinBound = false
                    account_checkbox_wechat.isChecked = false
                }

                if (bean.getBoundPlatforms().contains("qzone_sns")) {
                    qqBound = true
                    if (!account_checkbox_qq.isChecked) {
                        account_checkbox_qq.isChecked = true
                    }
                } else {
                    qqBound = false
                    account_checkbox_qq.isChecked = false
                }
            }
        }
        // Cleared only after every programmatic switch change above, so later user unchecks are
        // tested against the bound flags again.
        authorizing = false
    }

    private fun bindClickListeners() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2474, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2474, arrayOf(), Void.TYPE)
            return
        }
        btn_back.setOnClickListener(object:View.OnClickListener{
            var changeQuickRedirect: ChangeQuickRedirect?=null
            override fun onClick(view: View){
                if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, 2477, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, 2477, arrayOf(View::class.java), Void.TYPE)
                    return
                }
                onBackPressed()
            }
        })

        account_ll_mobile_number.setOnClickListener(object:View.OnClickListener{
            var changeQuickRedirect: ChangeQuickRedirect?=null
            override fun onClick(view: View){
                 if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, 2478, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, 2478, arrayOf(View::class.java), Void.TYPE)
                    return
                }
                // Changing the mobile number needs at least one bound third-party platform;
                // otherwise only a toast appears.
                if (!weixinBound && !qqBound) {
                    ToastHelper.showToast(this@AccountActivity, "当前尚未绑定任何第三方账号，无法修改手机号")
                    return
                }
                AccountEventTracker.logMobileNumberClick()
                startActivity(Intent(this@AccountActivity, ModifyMobileNumberActivity::class.java))
            }
        })

        account_checkbox_wechat.setOnCheckedChangeListener(object:CompoundButton.OnCheckedChangeListener{
            var changeQuickRedirect: ChangeQuickRedirect?=null
             override fun onCheckedChanged(compoundButton: CompoundButton, checked:Boolean){
                 if (PatchProxy.isSupport(arrayOf(compoundButton, (if (checked) 1 else 0).toByte()), this, changeQuickRedirect, false, 2479, arrayOf(CompoundButton::class.java, java.lang.Boolean.TYPE), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(compoundButton, (if (checked) 1 else 0).toByte()), this, changeQuickRedirect, false, 2479, arrayOf(CompoundButton::class.java, java.lang.Boolean.TYPE), Void.TYPE)
                    return
                }
                if (checked) {
                    // Checking while already bound does nothing, which is what happens when the
                    // refresh or a failed unbind turns the switch back on. Otherwise the
                    // authorization screen opens with request code 100. On return, onResume runs
                    // refreshAccountState, which resets the switch from the cached info.
                    if (!weixinBound) {
                        AccountEventTracker.logThirdPartyBind("wechat", true)
                        val intent = Intent(this@AccountActivity, WXAuthorizeActivity::class.java)
                        intent.putExtra("platform", "weixin")
                        intent.putExtra("bundle_request_type", 2)
                        startActivityForResult(intent, 100)
                        authorizing = true
                    }
                } else {
                    // Unbinding is only allowed while a mobile number is still bound
                    if (!weixinBound || !mobileNumberBound) {
                        // Example: weixin is bound but there is no mobile number, and the user
                        // unchecks. The toast appears and the switch is set back on. That
                        // re-enters this listener with checked true, where weixinBound being true
                        // means nothing happens.
                        if (!authorizing) {
                            ToastHelper.showToast(this@AccountActivity, "最后的登录方式，无法解绑")
                            account_checkbox_wechat.isChecked = true
                        }
                    } else {
                        AccountEventTracker.logThirdPartyBind("wechat", false)
                        // The outcome arrives in weixinAuthListener. Until then the switch stays
                        // off and weixinBound stays true.
                        accountPlatformAPI.a("weixin", weixinAuthListener)
                    }
                }
            }
        })

        account_ll_write_off.setOnClickListener(object:View.OnClickListener{
            var changeQuickRedirect: ChangeQuickRedirect?=null

            override fun onClick(view: View) {
                if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, 2480, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, 2480, arrayOf(View::class.java), Void.TYPE)
                    return
                }
                AccountEventTracker.logWriteOffClick()
                val uri = Uri.parse(AuthUrlConfig.getWriteOffUrl())
                val intent = Intent(this@AccountActivity, BrowserActivity::class.java)
                intent.putExtra("bundle_user_webview_title", true)
                intent.data = uri
                startActivity(intent)
            }
        })
    }

    // Built as a property when the activity is constructed, so it exists before any switch change
    // can pass it to accountPlatformAPI.
    private val weixinAuthListener = object : com.bytedance.sdk.account.a.a.a<com.bytedance.sdk.account.a.a.b>() {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun a(response: b) {
            if (PatchProxy.isSupport(arrayOf(response), this, changeQuickRedirect, false, 2481, arrayOf(b::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(response), this, changeQuickRedirect, false, 2481, arrayOf(b::class.java), Void.TYPE)
                return
            }
            // When response.a is true, weixin is removed from the cached info and listeners are
            // notified, so the next refresh keeps the switch off. Otherwise response.c is shown
            // and the switch goes back on, matching weixinBound, which stayed true.
            if (response.a) {
                ToastHelper.showSuccessToast(this@AccountActivity, R.string.account_unbind_success)
                AccountManager.getAccountInfo()?.removeBoundPlatform("weixin")
                AccountManager.notifyAccountChanged()
                weixinBound = false
            } else {
                ToastHelper.showToast(this@AccountActivity, response.c)
                account_checkbox_wechat.isChecked = true
            }
        }
    }

}
