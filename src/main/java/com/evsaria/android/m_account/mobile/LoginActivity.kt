/*
 * Runs a two-step phone login. In the first step the user types a mobile number, and the field is
 * kept in the grouped form "XXX XXXX XXXX". In the second step four single-character boxes collect
 * a verification code, and the login is sent as soon as the last box is filled. LoginPresenter
 * does the network work and calls back into this activity, which shows a loading dialog while a
 * request runs and hides it when the result arrives. A WeakHandler ticks the resend countdown once
 * per second. The companion object keeps the last number, the countdown and the time of the last
 * tick after the activity is gone, so reopening the screen for the same number can go straight
 * back to the code step. The activity also starts web-based and app-based third-party sign-in, and
 * it switches into mobile binding when the loaded user has no number.
 */
package com.evsaria.android.m_account.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.android.ContactsUtil
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ies.sm.d
import com.evsaria.android.m_account.AccountListenerHolder
import com.evsaria.android.m_account.AccountSession
import com.evsaria.android.m_account.AuthUrlConfig
import com.evsaria.android.m_account.R
import com.evsaria.android.m_account.model.UserInfo2
import com.evsaria.android.m_account.event.AccountEventTracker
import com.evsaria.android.m_account.third.WXAuthorizeActivity
import com.evsaria.android.m_account.third.WebAuthActivity
import com.evsaria.android.mi.usercenter.UserCenterService
import com.evsaria.android.shell.event.ShellEventTracker
import com.evsaria.android.uikit.animation.InterpolatorHelper
import com.evsaria.android.uikit.base.BaseActivity
import com.evsaria.android.uikit.base.LoadingDialog
import com.evsaria.android.uikit.base.SimpleTextWatcher
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.android.uikit.widget.DebouncedClickListener
import com.evsaria.android.uikit.widget.LinkMovementHelper
import com.evsaria.android.utils.KeyboardUtils
import com.evsaria.android.utils.NetworkUtils2
import com.evsaria.android.utils.PackageUtils
import com.evsaria.android.web.BrowserActivity

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Views are looked up with findViewById on each use instead of being cached. The activity
 * implements CaptchaCallback for presenter results and PicCaptchaListener for the picture-captcha
 * dialog.
 */
class LoginActivity : BaseActivity(), WeakHandler.IHandler, CaptchaCallback,
    PicCaptchaFragment.PicCaptchaListener {
    /**
     * Index (0..3) of the code box that currently takes input. All four boxes share one watcher,
     * and that watcher reads and moves this index instead of asking which box fired. A negative
     * value is turned back into 0 by setMobileCaptchaEnable.
     */
    private var captchaIndex: Int = 0
    /**
     * Holds the agreement text built in initBottomAgreement. It is shown again each time the code
     * step is entered.
     */
    private lateinit var bottomTipBuilder: SpannableStringBuilder
    /**
     * Filled in initKeyboardLayoutListener before LoginLayoutAdjuster is registered with this
     * activity.
     */
    internal var closeMarginBottom: Int = 0
    internal var auxCounter: Int = 0
    /**
     * Chooses what a completed code does in submitLogin: 24 logs in and 8 binds the mobile number.
     * It starts from the "scenario" extra and changes to 8 when the loaded user has no number.
     */
    private var scenario: Int = 0
    private val handler: WeakHandler = WeakHandler(this)
    private var loadingDialog: LoadingDialog? = null
    internal val bindScenario = 8
    private var picCaptchaFragment: PicCaptchaFragment? = null
    private val captchaEditTexts = ArrayList<EditText>(4)
    private val captchaBottomLines = ArrayList<View>(4)
    private var mobileNumber: String = ""
    /**
     * True from showLoadingWithMessage until dismissLoading. While it is set, sendCaptcha ignores
     * clicks.
     */
    private var loading: Boolean = false
    private lateinit var presenter: LoginPresenter
    /**
     * 1 means the number-input step and 2 means the code step. sendCaptcha branches on it, and so
     * does onCaptchaSent.
     */
    private var loginStep = 1
    private var loginPlatform = "phone"
    /**
     * Set while either layout-switch animation runs, so that sendCaptcha cannot start a request
     * halfway through a transition.
     */
    private var captchaSwitching = false
    /**
     * Registered with the user center service each time saveLoggedInUser runs.
     */
    private val userCenterListener = LoginUserInfoCallback(this)
    override fun getLayoutId(): Int {
        return R.layout.activity_mobile_login
    }

    /**
     * The intent is checked before the presenter is created. That is why finish() has to tolerate
     * a presenter that was never initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns false only when the network is up, the platform is "phone" and the enter-from
        // (passed, else the default) is empty. Offline launches are never blocked here.
        if (!initIntentParams()) {
            finish()
            return
        }

        // The presenter must exist before initViews, because bindClickListeners calls
        // presenter.loadInitialState for the "phone" platform.
        presenter = LoginPresenter(this)
        presenter.attachView(this)
        loadingDialog = LoadingDialog(this)
        loadingDialog?.setCanceledOnTouchOutside(false)
        initViews()
        ShellEventTracker.trackPage("login")
    }

    /**
     * Reads the launch extras into fields. The tracker's enter-from and source are set first,
     * using its defaults when an extra is missing, so the emptiness check below tests the resolved
     * value.
     */
    private fun initIntentParams(): Boolean {
        loginPlatform = intent.getStringExtra("platform") ?: "phone"
        // If the "scenario" extra is missing, the value is 24, which submitLogin treats as a plain
        // login.
        scenario = intent.getIntExtra("scenario", 24)
        needLogout = intent.getBooleanExtra("intent_need_logout", false)
        val enterFrom = intent.getStringExtra("enter_from")
        AccountEventTracker.setEnterFrom(enterFrom ?: AccountEventTracker.getDefaultEnterFrom())
        val source = intent.getStringExtra("source")
        AccountEventTracker.setSource(source ?: AccountEventTracker.getDefaultSource())

        // The check runs only when the network is available and the platform is "phone". The toast
        // names the two extras a caller must supply.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            if (TextUtils.equals(loginPlatform, "phone")) {
                if (TextUtils.isEmpty(AccountEventTracker.getEnterFrom())) {
                    ToastHelper.showToast(
                        this,
                        "请传入 AppLogConstants.ENTER_FROM 和 AppLogConstants.SOURCE !!!"
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * The order matters. bindClickListeners may already switch the screen into bind mode, and
     * initPhoneInput prefills the number, which fires the text watcher. The code boxes and the
     * layout listener are attached after that.
     */
    private fun initViews() {
        bindClickListeners()
        initPhoneInput()
        initCaptchaBoxes()
        initKeyboardLayoutListener()
    }

    override fun onResume() {
        super.onResume()
        AccountEventTracker.trackScreen(scenario, loginPlatform)
    }

    /**
     * Handles results from the two third-party sign-in screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For the app-based screen, any result other than RESULT_CANCELED is passed on to this
        // activity's caller, and the activity closes.
        if (requestCode == REQUEST_CODE_WX) {
            if (resultCode != Activity.RESULT_CANCELED) {
                setResult(resultCode)
                finish()
            }
        } else if (requestCode == REQUEST_CODE_WEB) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return
            } else {
                // For the web screen, the result is acted on only when the extras carry a
                // "callback" URI whose scheme starts with "bds". Any other shape is ignored
                // without a message.
                data ?: return
                val extras = data.extras ?: return
                if (!extras.containsKey("callback")) {
                    return
                }
                val callbackUri = Uri.parse(extras.getString("callback"))
                if (callbackUri.scheme?.startsWith("bds") != true) {
                    return
                }

                // A non-empty session_key starts the session-key login. Otherwise the URI's
                // error_description is shown as a toast.
                val sessionKey = callbackUri.getQueryParameter("session_key")
                if (sessionKey == null || sessionKey.isEmpty()) {
                    val errorMessage = callbackUri.getQueryParameter("error_description")
                    ToastHelper.showToast(this, errorMessage)
                } else {
                    presenter.loginWithSessionKey()
                    showLoadingWithMessage("登录中")
                }
            }
        }
    }

    /**
     * Sends a code request for a number with the spaces already removed, and shows the loading
     * dialog.
     */
    private fun requestCaptcha(mobileNumber: String) {
        // A repeat request is dropped while the dialog is already showing, but only for an empty
        // number or the same number as last time. A different number goes through.
        if (loadingDialog != null && loadingDialog!!.isShowing && (TextUtils.isEmpty(
                mobileNumber
            ) || TextUtils.equals(this.mobileNumber, mobileNumber))
        ) {
            return
        }

        this.mobileNumber = mobileNumber
        presenter.sendCaptcha(this.mobileNumber, null, scenario)

        showLoadingWithMessage(getString(R.string.account_sending_captcha))
        AccountEventTracker.trackSendCaptcha(scenario, loginPlatform)
    }

    /**
     * Records the number, then picks the request from scenario. Values other than 24 and 8 start
     * no request and show no dialog.
     */
    private fun submitLogin(mobileNumber: String, captcha: String?) {
        this.mobileNumber = mobileNumber
        if (scenario == 24) {
            presenter.login(mobileNumber, captcha)
            showLoadingWithMessage(getString(R.string.account_logging))
        } else if (scenario == 8) {
            presenter.bindMobile(mobileNumber, captcha)
            showLoadingWithMessage(getString(R.string.account_binding))
        }
    }

    /**
     * Used from the code step when the countdown has reached 0. Unlike requestCaptcha, it has no
     * guard against a dialog that is already showing.
     */
    private fun resendCaptcha(mobileNumber: String) {
        this.mobileNumber = mobileNumber
        presenter.sendCaptcha(mobileNumber, null, scenario)
        showLoadingWithMessage(getString(R.string.account_sending_captcha))
    }

    /**
     * The picture-captcha answer is sent together with the stored mobileNumber, so the number from
     * the first request is reused.
     */
    override fun onCaptchaInput(captcha: String) {
        presenter.sendCaptcha(mobileNumber, captcha, scenario)
        showLoadingWithMessage(getString(R.string.account_sending_captcha))
    }

    override fun onRefreshCaptcha() {
        presenter.refreshPicCaptcha(scenario)
        showLoadingWithMessage(getString(R.string.account_refreshing_pic_captcha))
    }

    /**
     * The code expiry comes from "expire_time" and defaults to 60 seconds. It becomes the resend
     * countdown. A null bundle returns early and leaves the loading dialog up.
     */
    override fun onCaptchaRequestSuccess(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        val countdown = bundle.getInt("expire_time", 60)
        dismissLoading()
        Logger.e("hotfix_master_0803", "onRequestCaptchaSuccess")
        // The picture-captcha dialog is dismissed only while the activity is not finishing.
        if (!isFinishing) {
            picCaptchaFragment?.dismiss()
        }
        onCaptchaSent(countdown)
    }

    /**
     * Opens or updates the picture-captcha dialog when the server sends image data. The error text
     * is shown in the tip line either way.
     */
    override fun onPicCaptchaRequired(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        val captchaData = bundle.getString("captcha_data")
        val errorMessage = bundle.getString("error_description")
        if (!TextUtils.isEmpty(captchaData)) {
            showPicCaptcha(captchaData!!, errorMessage)
        }

        showErrorTip(errorMessage)
        dismissLoading()
    }

    /**
     * The submitted string is passed back into showPicCaptcha as its data, with no error text.
     */
    override fun onPicCaptchaSubmitted(captcha: String) {
        dismissLoading()
        showPicCaptcha(captcha, null)
    }

    override fun onRequestError(errorMessage: String?) {
        dismissLoading()
        showErrorTip(errorMessage)
    }

    /**
     * Only stores the user. The loading dialog is left as it is, and a null user does nothing.
     */
    override fun onLoginSuccess(userInfo: UserInfo2?) {
        if (userInfo != null) {
            saveLoggedInUser(userInfo)
        }

    }

    /**
     * Clears needLogout so that finish() no longer drops the held listener. It then stores the
     * user and the number, and marks the tracker as logged in on the current platform. It does not
     * close the activity.
     */
    private fun saveLoggedInUser(userInfo: UserInfo2) {
        needLogout = false
        // The service comes from d.a and may be null. In that case the callback is not registered.
        val userCenterService = d.a(
            UserCenterService::class.java
        )
        userCenterService?.registerUserInfoCallback(userCenterListener)
        AccountSession.saveUserInfo(userInfo)
        AccountSession.saveMobile(mobileNumber)
        AccountEventTracker.setLoggedIn(true)
        AccountEventTracker.setPlatform(loginPlatform)
    }

    /**
     * The tracker is marked as logged out before the server's message is shown.
     */
    override fun onLoginError(errorMessage: String?) {
        dismissLoading()
        AccountEventTracker.setLoggedIn(false)
        showErrorTip(errorMessage)
    }

    /**
     * After a bind succeeds, the user is stored, the dialog is hidden and a success toast is
     * shown.
     */
    override fun onBindSuccess(userInfo: UserInfo2) {
        saveLoggedInUser(userInfo)
        dismissLoading()
        ToastHelper.showToastRes(this, R.string.account_bind_success)
    }

    override fun onVerifyError(errorMessage: String?, errorCode: Int) {
        dismissLoading()
        showErrorTip(errorMessage)
    }

    /**
     * Runs once the user's details are loaded. Whether the user has a mobile number decides
     * between finishing the login and switching into binding.
     */
    override fun onUserInfoLoaded(userInfo: UserInfo2?, errorMessage: String?) {
        dismissLoading()
        if (userInfo == null) {
            return
        }
        // The keyboard is shown 300 ms later instead of immediately.
        findViewById<EditText>(R.id.account_edit_mobile_number).postDelayed(
            {
                KeyboardUtils.showKeyboard(
                    findViewById(
                        R.id.account_edit_mobile_number
                    )
                )
            },
            300
        )
        // A user with no number switches the screen into bind mode. Scenario 8 makes the next
        // completed code bind instead of log in. needLogout makes finish() drop the held listener.
        // pendingUserInfo lets skipBinding store this user after all.
        val mobileNumber = userInfo.getMobileNumber()
        if (TextUtils.isEmpty(mobileNumber)) {
            scenario = 8
            showErrorTip(getString(R.string.account_bind_mobile_tip))
            needLogout = true
            pendingUserInfo = userInfo
            findViewById<LinearLayout>(R.id.account_ll_third_login).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.account_bind_skip).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.account_iv_close).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.account_tv_login).text = "绑定"
        } else {
            saveLoggedInUser(userInfo)
        }
    }

    /**
     * A null tip is ignored. The server tip is left-aligned, while the agreement text is centered
     * by animateToPhoneLayout2.
     */
    override fun onBottomTipReceived(tip: String?) {
        if (tip != null) {
            showBottomTip(tip)
            findViewById<TextView>(R.id.account_tv_bottom_tip).gravity = Gravity.LEFT
            AccountEventTracker.trackBottomTipShown()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        // Closed without a login: dropping the held callback tells the login-action listeners
        // it was cancelled. After a finished login it is already gone.
        AccountListenerHolder.setListener(null)
        super.onBackPressed()
        mobileNumber = ""
    }

    /**
     * Every exit path, including the early exit in onCreate, goes through here.
     */
    override fun finish() {
        super.finish()

        // The check is needed because onCreate can call finish before the presenter is assigned.
        if (this::presenter.isInitialized) {
            presenter.release()
        }
        // Binding mode that was neither completed nor skipped leaves needLogout set, so the held
        // listener is dropped here.
        if (needLogout) {
            AccountListenerHolder.setListener(null)
        }
        KeyboardUtils.hideKeyboard(this)
    }

    private fun showLoadingWithMessage(message: String) {
        loading = true
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    /**
     * Clears the flag even while the activity is finishing. This lets sendCaptcha unblock, while
     * no dialog call is made on a dying window.
     */
    internal fun dismissLoading() {
        loading = false
        if (isFinishing || isDestroyed) {
            return
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Creates the dialog fragment once and reuses it afterwards. submit is called on every path,
     * so new data or a new error always reaches the fragment.
     */
    private fun showPicCaptcha(captchaData: String, errorMessage: String?) {
        // A fragment that still exists is shown again only when nothing is attached under the
        // "pic_captcha" tag, so it is never added twice.
        if (picCaptchaFragment != null) {
            if (supportFragmentManager.findFragmentByTag("pic_captcha") == null) {
                picCaptchaFragment!!.show(supportFragmentManager, "pic_captcha")
            }
        } else {
            // The first time the dialog is needed, it is added through a transaction that allows
            // state loss, so a result that arrives after onSaveInstanceState does not throw.
            picCaptchaFragment = PicCaptchaFragment()
            picCaptchaFragment!!.setPicCaptchaListener(this)
            val args = Bundle().apply {
                putString("event_page", "login")
            }
            picCaptchaFragment!!.arguments = args
            supportFragmentManager.beginTransaction().add(picCaptchaFragment!!, "pic_captcha")
                .commitAllowingStateLoss()
            AccountEventTracker.trackPicCaptchaShow()
        }
        picCaptchaFragment?.submit(captchaData, errorMessage)
    }

    /**
     * Countdown tick, posted as message 1 once per second. Ticks stop when the activity is
     * finishing or destroyed, and when animateToPhoneLayout removes the message.
     */
    override fun handleMsg(msg: Message) {
        if (isFinishing || isDestroyed) {
            return
        }

        // Each tick also stamps lastSendTime. Once animateToPhoneLayout stops the ticks,
        // sendCaptcha can tell how long ago the countdown was frozen. For example, a countdown
        // frozen at 45 and reopened 10 s later resumes at 35.
        captchaCountdown--
        lastSendTime = System.currentTimeMillis()
        // While time remains, the button shows the seconds left and the next tick is scheduled. At
        // 0 the ticks stop and the button gets its ready text and its c1/c7 colors back.
        if (captchaCountdown > 0) {
            findViewById<TextView>(R.id.account_tv_bottom_text).text =
                    getString(R.string.account_resend_captcha, captchaCountdown)
            handler.sendEmptyMessageDelayed(1, 1000)
        } else {
            findViewById<TextView>(R.id.account_tv_bottom_text).text =
                    getString(R.string.account_resend_captcha_complete)
            findViewById<TextView>(R.id.account_tv_bottom_text).setBackgroundColor(
                resources.getColor(R.color.c1)
            )
            findViewById<TextView>(R.id.account_tv_bottom_text).setTextColor(
                resources.getColor(R.color.c7)
            )
        }
    }

    /**
     * Prefills the number field. It tries, in order, the number remembered in the companion, the
     * session's stored mobile number, and the device's own line. A thrown exception, including a
     * failed cast, yields "".
     */
    private fun getLocalPhoneNumber(): String {
        try {
            if (!TextUtils.isEmpty(lastMobileNumber)) {
                return lastMobileNumber
            }

            val mobile = AccountSession.getSessionMobile()
            if (!TextUtils.isEmpty(mobile)) {
                return mobile
            }

            val telephonyManager = this
                .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return ContactsUtil.getLocalMobile(telephonyManager)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Takes the formatted field text. Exactly 13 characters, which is 11 digits plus two spaces,
     * enables the bottom button. Any other length disables it and greys it out.
     */
    private fun updateLoginButton(text: String) {
        val length = text.length
        if (length == 13) {
            findViewById<TextView>(R.id.account_tv_bottom_text).isEnabled = true
            findViewById<TextView>(R.id.account_tv_bottom_text).setBackgroundColor(
                    resources.getColor(R.color.c1)
            )
            findViewById<TextView>(R.id.account_tv_bottom_text)
                    .setTextColor(resources.getColor(R.color.c7))
        } else {
            findViewById<TextView>(R.id.account_tv_bottom_text).isEnabled = false
            findViewById<TextView>(R.id.account_tv_bottom_text).setBackgroundColor(
                    resources.getColor(R.color.c6)
            )
            findViewById<TextView>(R.id.account_tv_bottom_text)
                    .setTextColor(resources.getColor(R.color.c4))
        }

        // An empty field hides the clear icon and uses normal weight. Any text makes it bold and
        // shows the icon.
        if (length == 0) {
            findViewById<ImageView>(R.id.account_account_iv_delete).visibility = View.INVISIBLE
            findViewById<EditText>(R.id.account_edit_mobile_number).setTypeface(null, Typeface.NORMAL)
        } else {
            findViewById<ImageView>(R.id.account_account_iv_delete).visibility = View.VISIBLE
            findViewById<EditText>(R.id.account_edit_mobile_number).setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * The bottom button starts disabled until the watcher sees a full-length number.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.account_tv_bottom_text).isEnabled = false
        findViewById<TextView>(R.id.account_tv_bottom_text)
            .setOnClickListener(clickHandler)
        findViewById<ImageView>(R.id.account_iv_close).setOnClickListener(clickHandler)
        findViewById<TextView>(R.id.account_bind_skip).setOnClickListener(clickHandler)

        // Only the "phone" platform asks the presenter for its initial state. Any other platform
        // opens straight into bind mode with the binding tip.
        if (TextUtils.equals(loginPlatform, "phone")) {
            presenter.loadInitialState()
        } else {
            findViewById<TextView>(R.id.account_tv_login).text = "绑定"
            findViewById<TextView>(R.id.account_tv_bottom_tip).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.account_ll_third_login).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.account_bind_skip).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.account_iv_close).visibility = View.INVISIBLE
            showErrorTip(getString(R.string.account_bind_mobile_tip))
        }
    }

    /**
     * The watcher is attached before setText, so the prefilled number goes through formatting and
     * sets the button state. The cursor is then placed at the end.
     */
    private fun initPhoneInput() {
        val localPhoneNumber = PhoneNumberHelper.formatPhoneNumber(
            getLocalPhoneNumber()
        )
        findViewById<EditText>(R.id.account_edit_mobile_number)
            .addTextChangedListener(mobileTextWatcher)
        findViewById<EditText>(R.id.account_edit_mobile_number).setText(localPhoneNumber)
        findViewById<EditText>(R.id.account_edit_mobile_number).setSelection(localPhoneNumber.length)
        findViewById<ImageView>(R.id.account_account_iv_delete)
            .setOnClickListener(clickHandler)
        findViewById<View>(R.id.account_login_empty_view).setOnClickListener(clickHandler)

        findViewById<ImageView>(R.id.account_iv_qq_login).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.account_iv_qq_login).setOnClickListener(clickHandler)
        AccountEventTracker.trackThirdLoginShown("qzone_sns")

        // The app-based option is shown only when a bound phone is stored and the package named
        // here is installed. Otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(AccountSession.getBoundPhone())
            && PackageUtils.isAppInstalled(this, "com.tencent.mm")
        ) {
            findViewById<ImageView>(R.id.account_iv_wechat_login).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.account_iv_wechat_login).setOnClickListener(clickHandler)
            AccountEventTracker.trackThirdLoginShown("weixin")
        } else {
            findViewById<ImageView>(R.id.account_iv_wechat_login).visibility = View.GONE
        }
    }

    /**
     * Registers the global-layout listener on the input's bottom line.
     */
    private fun initKeyboardLayoutListener() {
        closeMarginBottom = resources.getDimensionPixelOffset(
                R.dimen.account_login_close_margin_bottom_small)
        findViewById<View>(R.id.account_edit_text_bottom_line).viewTreeObserver.addOnGlobalLayoutListener(LoginLayoutAdjuster(this))
    }

    /**
     * Keeps the number field grouped as "XXX XXXX XXXX" while the user types or deletes. A text
     * that is already formatted only updates the button.
     */
    private val mobileTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An empty field skips formatting and resets the button and the clear icon.
            if (s == null || s.isEmpty()) {
                // User deletes all the digits
                updateLoginButton("")
                return
            }

            val text = s.toString()
            val formatText = PhoneNumberHelper.formatPhoneNumber(text)
            // Rewriting the text fires this watcher again. The second pass sees text that is
            // already formatted and goes to updateLoginButton, so the loop ends.
            if (formatText != s.toString()) {
                // Places the cursor after the edit. For example, typing "1" after "138" gives
                // s="1381" with start=3 and before=0. formatText is "138 1", and formatText[3] is
                // a space, so newIndex=5. Deleting "2" from "138 1234 5678" gives start=5 and
                // before=1, so newIndex=5.
                var newIndex = start + 1
                if (formatText[start] == ' ') {
                    if (before == 0)
                        newIndex++
                    else
                        newIndex--
                } else if (before == 1) {
                    // User deletes a digit
                    newIndex--
                }
                findViewById<EditText>(R.id.account_edit_mobile_number).setText(formatText)
                findViewById<EditText>(R.id.account_edit_mobile_number)
                    .setSelection(newIndex)
            } else {
                updateLoginButton(formatText)
            }
        }
    }

    /**
     * Routes every click through DebouncedClickListener with the argument 500. Views whose ids are
     * not matched here are ignored.
     */
    private val clickHandler = object : DebouncedClickListener(500) {
        override fun onDebouncedClick(v: View) {
            when (v.id) {
                R.id.account_tv_bottom_text -> {
                    sendCaptcha()
                }
                R.id.account_account_iv_delete ->
                    findViewById<EditText>(R.id.account_edit_mobile_number).setText("")
                R.id.account_iv_close -> onBackPressed()
                R.id.account_iv_qq_login -> startQqLogin()
                R.id.account_iv_wechat_login -> startWechatLogin()
                R.id.account_modify_mobile_number -> backToPhoneInput()
                R.id.account_login_empty_view -> KeyboardUtils.showKeyboard(
                    findViewById<EditText>(
                        R.id.account_edit_mobile_number
                    )
                )
                R.id.account_bind_skip -> {
                    skipBinding()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Handles the bottom button in both steps. Clicks are ignored while a request or a layout
     * switch is in progress.
     */
    private fun sendCaptcha() {
        // In step 1 the number must be 13 characters and, once its spaces are removed, match
        // ^1[0-9]{10}$. Otherwise a format toast is shown.
        if (loading || captchaSwitching) {
            return
        }
        if (loginStep == 1) {
            val mobileNumber = findViewById<EditText>(R.id.account_edit_mobile_number)
                    .text.toString()
            if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length !=
                13 || !PhoneNumberHelper.isValidMobileNumber(mobileNumber)) {
                ToastHelper.showToastRes(this, R.string.account_error_mobile_number_format)
            } else {
                // For the same number as last time, if the frozen countdown has not run out, the
                // code step reopens with the remaining seconds and no new request is sent.
                if (TextUtils.equals(lastMobileNumber, mobileNumber) && !TextUtils.isEmpty(
                                lastMobileNumber)) {
                    // The millisecond difference is cut to Int before it is divided down to whole
                    // seconds.
                    val elapsed = (System.currentTimeMillis() - lastSendTime).toInt() / 1000
                    if (captchaCountdown > 0 && elapsed <= captchaCountdown) {
                        onCaptchaSent(captchaCountdown - elapsed)
                    } else {
                        requestCaptcha(lastMobileNumber.replace(Regex(" "), ""))
                    }
                } else {
                    // A new number resets the countdown and sends a fresh request. The companion
                    // keeps the number in its spaced form and removes the spaces only for the
                    // request.
                    lastMobileNumber = mobileNumber
                    captchaCountdown = 0
                    requestCaptcha(lastMobileNumber.replace(Regex(" "), ""))
                }
            }
        } else {
            // In step 2 the button asks for a resend. It only shows a wait toast while seconds
            // remain.
            if (captchaCountdown > 0) {
                ToastHelper.showToastRes(this, R.string.account_try_later_while_sending_captcha)
            } else {
                resendCaptcha(lastMobileNumber.replace(Regex(" "), ""))
            }
        }
    }

    /**
     * Opens the web sign-in screen with the configured auth URL. Its result returns to
     * onActivityResult under REQUEST_CODE_WEB.
     */
    private fun startQqLogin() {
        val intent = Intent(this, WebAuthActivity::class.java)
        intent.putExtra("platform", "qzone_sns")
        intent.data = Uri.parse(AuthUrlConfig.getAuthUrl())
        startActivityForResult(intent, REQUEST_CODE_WEB)
        AccountEventTracker.trackThirdLoginClick("qzone_sns")
    }

    /**
     * Opens the app-based sign-in screen. Its result returns under REQUEST_CODE_WX.
     */
    private fun startWechatLogin() {
        val intent = Intent(this, WXAuthorizeActivity::class.java)
        intent.putExtra("platform", "weixin")
        startActivityForResult(intent, REQUEST_CODE_WX)
        AccountEventTracker.trackThirdLoginClick("weixin")
    }

    /**
     * Goes back to step 1. animateToPhoneLayout stops the countdown ticks.
     */
    private fun backToPhoneInput() {
        loginStep = 1
        animateToPhoneLayout()
        AccountEventTracker.trackBackToPhone()
    }

    /**
     * A user who was loaded without a number and kept for binding. skipBinding saves it when the
     * user skips.
     */
    private var pendingUserInfo: UserInfo2? = null

    /**
     * Clears needLogout before any exit, so skipping does not drop the held listener. Scenario 8
     * reports RESULT_OK and anything else reports RESULT_CANCELED.
     */
    private fun skipBinding() {
        AccountEventTracker.trackSkipBinding()
        needLogout = false
        if (scenario == 8) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        // With a pending user, the user is saved instead of finishing here. Without one, the
        // activity closes.
        val userInfo = pendingUserInfo
        if (userInfo != null) {
            saveLoggedInUser(userInfo)
        } else {
            finish()
        }
    }

    /**
     * When true, finish() drops the listener held by AccountListenerHolder. onUserInfoLoaded sets
     * it, and skipBinding and saveLoggedInUser clear it.
     */
    private var needLogout: Boolean = false

    /**
     * The boxes and their bottom lines are added in the same order, so index i refers to matching
     * views in both lists. captchaIndex and setMobileCaptchaEnable depend on that.
     */
    private fun initCaptchaBoxes() {
        captchaEditTexts.add(findViewById<EditText>(R.id.edit_captcha_0))
        captchaEditTexts.add(findViewById<EditText>(R.id.edit_captcha_1))
        captchaEditTexts.add(findViewById<EditText>(R.id.edit_captcha_2))
        captchaEditTexts.add(findViewById<EditText>(R.id.edit_captcha_3))

        captchaBottomLines.add(findViewById(R.id.edit_bottom_0))
        captchaBottomLines.add(findViewById(R.id.edit_bottom_1))
        captchaBottomLines.add(findViewById(R.id.edit_bottom_2))
        captchaBottomLines.add(findViewById(R.id.edit_bottom_3))

        // Each box shares one watcher and one focus listener. Long-click is turned off on every
        // box.
        captchaEditTexts.forEach {
            it.addTextChangedListener(captchaTextWatcher)
            it.onFocusChangeListener = captchaFocusListener
            it.isLongClickable = false
        }
        // The edit-number icon belongs to the code step, so its click is wired here.
        clickHandler.let { findViewById<ImageView>(R.id.account_modify_mobile_number).setOnClickListener(it) }

        initBottomAgreement()
    }

    /**
     * Builds the agreement line with two clickable spans, each opening BrowserActivity on its own
     * page. The text is only stored here and shown later by showBottomTip.
     */
    private fun initBottomAgreement() {
        val ssb = SpannableStringBuilder("登录即代表您同意")
        ssb.append("用户服务")
        // The first span starts at the end of the 8-character prefix and covers the 4 characters
        // appended just before it, so it spans 8..12.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val uri = Uri.parse("https://h5.app.example/bds_web_proto/user_agreement/")
                val intent = Intent(this@LoginActivity, BrowserActivity::class.java)
                intent.data = uri
                this@LoginActivity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.c4)
                ds.isUnderlineText = true
            }
        }, "登录即代表您同意".length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append("和隐私协议")
        // After the append the length is 17. The start 17 - 5 + 1 = 13 leaves the joining first
        // character out of the span, so only 13..17 can be clicked.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val uri = Uri.parse("https://h5.app.example/bds_web_proto/user_privacy/")
                val intent = Intent(this@LoginActivity, BrowserActivity::class.java)
                intent.data = uri
                this@LoginActivity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.c4)
                ds.isUnderlineText = true
            }
        }, ssb.length - "和隐私协议".length + 1, ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Clickable spans only respond with a link movement method. The highlight is made
        // transparent so a tap leaves no coloured block.
        this.bottomTipBuilder = ssb
        findViewById<TextView>(R.id.account_tv_bottom_tip).movementMethod = LinkMovementHelper.getMovementMethod()
        findViewById<TextView>(R.id.account_tv_bottom_tip).highlightColor =
                resources.getColor(R.color.transparent)
    }

    /**
     * Stores the countdown and shows the spaced number in the code step's header. It then either
     * animates from step 1 or, when already in step 2, just resets the boxes and the countdown.
     */
    private fun onCaptchaSent(countdown: Int) {
        captchaCountdown = countdown
        findViewById<TextView>(R.id.account_tv_mobile_number).text = lastMobileNumber
        findViewById<TextView>(R.id.account_tv_bottom_tip).visibility = View.VISIBLE

        // From step 1 the animation ends by calling animateToPhoneLayout2 itself. So both branches
        // end in the same reset.
        if (loginStep == 1) {
            animateToCaptchaLayout()
        } else {
            animateToPhoneLayout2()
        }
    }

    /**
     * Enters or restarts the code step. It stamps the send time, clears the boxes, focuses box
     * captchaIndex (0 after clearing), starts the ticks and shows the centered agreement.
     */
    private fun animateToPhoneLayout2() {
        lastSendTime = System.currentTimeMillis()
        loginStep = 2
        clearCaptchaInputs()
        setMobileCaptchaEnable(captchaIndex, false)
        startResendCountdown()
        showBottomTip(bottomTipBuilder)
        findViewById<TextView>(R.id.account_tv_bottom_tip).gravity = Gravity.CENTER
    }

    /**
     * Moves the number field into the header position, fades in the code boxes and fades out the
     * third-party row, all over 200 ms. captchaSwitching stays set until the animation ends.
     */
    private fun animateToCaptchaLayout() {
        // The code layout is made visible before its alpha animation, so the fade-in can be seen.
        captchaSwitching = true
        findViewById<LinearLayout>(R.id.account_captcha_layout).visibility = View.VISIBLE

        findViewById<View>(R.id.account_edit_text_bottom_line).animate().alpha(0f)
                .setInterpolator(DecelerateInterpolator(1.5f)).setDuration(200).start()
        findViewById<LinearLayout>(R.id.account_captcha_layout).animate().alpha(1f)
                .setInterpolator(DecelerateInterpolator(1.5f)).setDuration(200).start()
        findViewById<LinearLayout>(R.id.account_ll_third_login).animate().alpha(0f)
                .setInterpolator(DecelerateInterpolator(1.5f)).setDuration(200).start()

        val animatorSet = AnimatorSet()
        // Moves the field by the vertical gap between it and the edit icon, and nudges it 2 px to
        // the right.
        val translationYAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "translationY",
                (findViewById<View>(R.id.account_modify_mobile_number).y
                        - findViewById<View>(R.id.account_edit_mobile_number).y))
        val translationXAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "translationX", 2.0f)
        // Scales the field to the header's measured size. For example, a 300 px header and a 600
        // px field give scaleX 0.5. With the pivot at (0,0) the field shrinks toward its top-left
        // corner.
        val scaleXAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "scaleX",
                (findViewById<TextView>(R.id.account_tv_mobile_number).measuredWidth * 1.0f / findViewById<EditText>(R.id.account_edit_mobile_number)
                        .measuredWidth).toFloat())
        val scaleYAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "scaleY",
                (findViewById<TextView>(R.id.account_tv_mobile_number).measuredHeight * 1.0f / findViewById<EditText>(R.id.account_edit_mobile_number)
                        .measuredHeight).toFloat())
        val colorAnimator = ObjectAnimator.ofInt(
                findViewById<EditText>(R.id.account_edit_mobile_number), "textColor",
                resources.getColor(R.color.c2), resources.getColor(R.color.c4))
        colorAnimator.setEvaluator(ArgbEvaluator())
        findViewById<EditText>(R.id.account_edit_mobile_number).pivotX = 0f
        findViewById<EditText>(R.id.account_edit_mobile_number).pivotY = 0f
        animatorSet.playTogether(translationYAnimator, translationXAnimator, scaleXAnimator,
                scaleYAnimator, colorAnimator)
        animatorSet.duration = 200
        animatorSet.interpolator = DecelerateInterpolator(1.5f)
        animatorSet.start()
        // The listener is attached right after start(). The end callback still arrives, because
        // the set begins on a later frame.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ImageView>(R.id.account_modify_mobile_number).visibility = View.VISIBLE
                findViewById<TextView>(R.id.account_tv_bottom_tip).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.account_ll_third_login).visibility =
                        View.INVISIBLE
                findViewById<EditText>(R.id.account_edit_mobile_number).isFocusable = false
                findViewById<EditText>(R.id.account_edit_mobile_number).isFocusableInTouchMode =
                        false
                // Focus is removed from the number field so it cannot be edited in step 2. Then
                // the boxes are reset and the countdown starts. The switch flag is cleared last.
                animateToPhoneLayout2()
                captchaSwitching = false
            }
        })
        findViewById<ImageView>(R.id.account_account_iv_delete).visibility = View.GONE
        findViewById<View>(R.id.account_login_empty_view).visibility = View.GONE
    }

    /**
     * Returns to the number step over 160 ms, undoing each property that animateToCaptchaLayout
     * set.
     */
    private fun animateToPhoneLayout() {
        // Removing message 1 freezes captchaCountdown and lastSendTime, which sendCaptcha later
        // reads to resume.
        handler.removeMessages(1)
        captchaSwitching = true
        findViewById<ImageView>(R.id.account_modify_mobile_number).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.account_ll_third_login).visibility = View.VISIBLE

        findViewById<View>(R.id.account_edit_text_bottom_line).animate().alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(160).start()
        findViewById<LinearLayout>(R.id.account_captcha_layout).animate().alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(160).start()
        findViewById<LinearLayout>(R.id.account_ll_third_login).animate().alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(160).start()

        val animatorSet = AnimatorSet()
        // Reverses the move made in animateToCaptchaLayout, and translationX 0 undoes the +2
        // shift from that step.
        val translationYAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "translationY",
                (findViewById<EditText>(R.id.account_edit_mobile_number).y
                        - findViewById<ImageView>(R.id.account_modify_mobile_number).y))
        val translationXAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "translationX", 0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "scaleX", 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(
                findViewById<EditText>(R.id.account_edit_mobile_number), "scaleY", 1.0f)
        val colorAnimator = ObjectAnimator.ofInt(
            findViewById<EditText>(R.id.account_edit_mobile_number), "textColor",
            resources.getColor(R.color.c4), resources.getColor(R.color.c2)
        )
        colorAnimator.setEvaluator(ArgbEvaluator())

        findViewById<EditText>(R.id.account_edit_mobile_number).pivotX = 0f
        findViewById<EditText>(R.id.account_edit_mobile_number).pivotY = 0f

        animatorSet.playTogether(translationYAnimator, translationXAnimator, scaleXAnimator,
                scaleYAnimator, colorAnimator)
        animatorSet.duration = 160
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<EditText>(R.id.account_edit_mobile_number).isFocusable = true
                findViewById<EditText>(R.id.account_edit_mobile_number).isFocusableInTouchMode = true
                findViewById<ImageView>(R.id.account_account_iv_delete).visibility = View.VISIBLE
                findViewById<View>(R.id.account_login_empty_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.account_captcha_layout).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.account_tv_bottom_tip).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.account_tv_error_tip).visibility = View.INVISIBLE
                captchaSwitching = false
            }
        })
        // The button text and colours are reset at once instead of when the animation ends.
        findViewById<TextView>(R.id.account_tv_bottom_text).text =
                getString(R.string.account_get_mobile_captcha)
        findViewById<TextView>(R.id.account_tv_bottom_text).setBackgroundColor(
            resources.getColor(R.color.c1)
        )
        findViewById<TextView>(R.id.account_tv_bottom_text).setTextColor(
            resources.getColor(R.color.c7)
        )
    }

    /**
     * Shows the full countdown on the greyed button. The first tick is posted one second later.
     */
    private fun startResendCountdown() {
        findViewById<TextView>(R.id.account_tv_bottom_text).text =
                getString(R.string.account_resend_captcha, captchaCountdown)
        findViewById<TextView>(R.id.account_tv_bottom_text).setBackgroundColor(
            resources.getColor(R.color.c6)
        )
        findViewById<TextView>(R.id.account_tv_bottom_text).setTextColor(
            resources.getColor(R.color.c4)
        )
        // The WeakHandler holds this activity weakly and delivers the tick to handleMsg.
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * The same watcher is shared by all four boxes, and it acts on captchaIndex, not on the box
     * that fired.
     */
    private val captchaTextWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            Logger.d("LoginActivity", "afterTextChanged edit text $captchaIndex")
            // One character marks the line as filled and focuses the current box again. At index 3
            // that focus call submits the code.
            if (text.length == 1) {
                captchaBottomLines[captchaIndex].setBackgroundColor(resources.getColor(R.color.c1))
                setMobileCaptchaEnable(captchaIndex, true)
            } else if (text.isEmpty()) {
                // Deleting moves back one box. Below index 0, setMobileCaptchaEnable resets the
                // index to 0.
                captchaBottomLines[captchaIndex].setBackgroundColor(resources.getColor(R.color.c5))
                setMobileCaptchaEnable(--captchaIndex, false)
            } else if (text.length == 2) {
                captchaEditTexts[captchaIndex].setText(text.substring(0, 1))
                if (captchaIndex < 3) {
                    captchaEditTexts[++captchaIndex].setText(text.substring(1))
                }
            }
        }
    }
    /**
     * Keeps input on one box. If focus lands on any other box, focus is sent back to box
     * captchaIndex.
     */
    private val captchaFocusListener: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                return
            }

            // A box that is not found leaves index at 4. That value never equals captchaIndex, so
            // focus is also returned.
            val id = v!!.id
            var index = 0
            while (index < 4) {
                if (id == captchaEditTexts[index].id) {
                    break
                }
                index++
            }
            if (index != captchaIndex) {
                setMobileCaptchaEnable(captchaIndex, false)
                KeyboardUtils.showKeyboard(captchaEditTexts[captchaIndex])
            }
        }
    }

    /**
     * Focuses box index, puts the cursor at its end and shows the keyboard. The enabled flag only
     * matters at index 3.
     */
    private fun setMobileCaptchaEnable(index: Int, enabled: Boolean) {
        Logger.d("LoginActivity", "setMobileCaptchaEnable index is $index")
        // A negative index focuses nothing and resets captchaIndex to 0.
        if (index >= 0) {
            for (i in 0..3) {
                if (i == index) {
                    captchaEditTexts[index].isFocusable = true
                    captchaEditTexts[index].isFocusableInTouchMode = true
                    captchaEditTexts[index].requestFocus()
                    captchaEditTexts[index].setSelection(captchaEditTexts[index].text.length)
                    KeyboardUtils.showKeyboard(captchaEditTexts[index])
                }
            }
            // When the last box receives a character, the four boxes are joined into the code and
            // submitted with the remembered number without its spaces.
            if (index >= 3) {
                if (enabled) {
                    val builder = StringBuilder()
                    for (i in 0..3) {
                        builder.append(captchaEditTexts[i].text.toString())
                    }
                    val mobileNumber = lastMobileNumber.replace(Regex(" "), "")
                    val captcha = builder.toString()
                    submitLogin(mobileNumber, captcha)
                    captchaIndex = 3
                }
            } else {
                // Hides any earlier error once input is back at the first box.
                if (index == 0) {
                    findViewById<TextView>(R.id.account_tv_error_tip).visibility = View.INVISIBLE
                }
            }
        } else {
            captchaIndex = 0
        }
    }

    /**
     * Clears the boxes from captchaIndex down to 0. Each setText fires the shared watcher, which
     * can move captchaIndex, so it is forced to 0 afterwards.
     */
    private fun clearCaptchaInputs() {
        var index = captchaIndex
        while (index >= 0) {
            captchaEditTexts[index].setText("")
            index--
        }
        captchaIndex = 0
        findViewById<TextView>(R.id.account_tv_error_tip).visibility = View.INVISIBLE
    }

    /**
     * A null message is ignored. Otherwise the tip becomes visible and slides in from 20 dp to the
     * left over 600 ms.
     */
    private fun showErrorTip(errorMessage: String?) {
        if (errorMessage != null) {
            findViewById<TextView>(R.id.account_tv_error_tip).text = errorMessage
            findViewById<TextView>(R.id.account_tv_error_tip).visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.account_tv_error_tip),
                    "translationX", -UIUtils.dip2Px(this, 20f).toFloat(), 0f)
            animator.duration = 600
            animator.interpolator = InterpolatorHelper.getPopInterpolator_20_60()
            animator.start()
        }
    }

    /**
     * Used both for the agreement text and for server tips. Alignment is set by the callers.
     */
    private fun showBottomTip(tip: CharSequence) {
        findViewById<TextView>(R.id.account_tv_bottom_tip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.account_tv_bottom_tip).text = tip
    }

    /**
     * Named PhoneNumberHelper, so calls written as PhoneNumberHelper.x reach this companion
     * object. Its state is shared by every LoginActivity instance for the life of the process.
     */
    companion object PhoneNumberHelper {
        const val REQUEST_CODE_WX = 100
        const val REQUEST_CODE_WEB = 101

        /**
         * The seconds left, the time of the last tick and the last spaced number are kept here.
         * They survive after the screen closes, and clearCachedState resets them.
         */
        private var captchaCountdown: Int = 0
        private var lastSendTime: Long = 0
        private var lastMobileNumber: String = ""

        /**
         * Removes the spaces, then requires 11 digits starting with 1.
         */
        private fun isValidMobileNumber(mobileNumber: String): Boolean {
            val checkedNumber = mobileNumber.replace(Regex(" "), "")
            val m = Pattern.compile("^1[0-9]{10}$").matcher(checkedNumber)
            return m.matches()
        }

        /**
         * Groups digits as 3-4-4. Input "13812345678" becomes "138 1234 5678", 13 characters long.
         * Text that is already formatted comes back unchanged. An empty input returns "".
         */
        fun formatPhoneNumber(phoneNumber: String): String {
            if (TextUtils.isEmpty(phoneNumber)) {
                return ""
            }

            val stringBuilder = StringBuilder()
            for (i in 0 until phoneNumber.length) {
                // Spaces are only kept at the separator positions
                if (i == 3 || i == 8 || phoneNumber[i] != ' ') {
                    // Whenever the output reaches length 4 or 9 and its last character is not a
                    // space, a space is inserted before that last character.
                    stringBuilder.append(phoneNumber[i])
                    val length = stringBuilder.length
                    if ((length == 4 || length == 9)
                        && stringBuilder[stringBuilder.length - 1] != ' '
                    ) {
                        stringBuilder.insert(stringBuilder.length - 1, ' ')
                    }
                }
            }
            return stringBuilder.toString()
        }

        /**
         * Forgets the remembered number and the countdown, so the next screen starts with no
         * prefill from here and no resumable countdown.
         */
        fun clearCachedState() {
            lastMobileNumber = ""
            captchaCountdown = 0
            lastSendTime = 0
        }
    }

    /**
     * Returns 1 as this screen's navigation mode to BaseActivity.
     */
    override fun getNavigationMode(): Int {
        return 1
    }
}
