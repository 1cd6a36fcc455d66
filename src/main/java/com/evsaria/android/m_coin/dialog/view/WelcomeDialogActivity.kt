/*
 * Shows a newbie red-packet popup as a dialog-styled activity, then swaps it for an opened-packet
 * result page. onCreate reads the check result and clip text from the intent, springs the popup
 * card in, and registers an account listener. The open button drives tryOpenWelcome, which either
 * calls CoinDialogManager.openRedPackage or, when the coin dependency is off, shows the result
 * page at once and sets pendingWelcome. A later login with pendingWelcome set runs retryCheck,
 * whose success leads through refreshView to retryOpen and bindOpenResponse. checkResponse,
 * openResponse, pendingWelcome and openingInProgress are the state these paths share, and exits
 * call finish, often after dismissWithToast fades the root view.
 */
package com.evsaria.android.m_coin.dialog.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.drawee.view.SimpleDraweeView
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.i_account.callback.IAccountChangeListener
import com.evsaria.android.i_account.callback.ILoginCallback
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.dialog.CoinDialogManager
import com.evsaria.android.m_coin.dialog.MeetingCheckResponse
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse
import com.evsaria.android.m_coin.dialog.sound.SoundPoolHelper
import com.evsaria.android.m_coin.util.CoinLogger
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.base.BaseDialogActivity
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.uikit.image.FrescoHelper
import com.evsaria.android.uikit.widget.FreqLimitClickListener
import com.evsaria.android.utils.ActivityHelper2
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.setViewTopMargin

import kotlin.math.min

class WelcomeDialogActivity : BaseDialogActivity() {
    /**
     * Starts as the check result from the "check_result" intent extra (null if absent or of
     * another type); retryCheck replaces it. A packetType of 2 selects the inviter layout and sets
     * the packet flag in every log call.
     */
    internal var checkResponse: MeetingCheckResponse? = null
    /**
     * Null until an open request succeeds; showOpenResult and bindOpenResponse fill the result
     * page only when it is set.
     */
    internal var openResponse: MeetingOpenResponse? = null
    /**
     * Sound ID from SoundPoolHelper.loadSound in onCreate, played by animateOpenIn and released in
     * onDestroy.
     */
    private var effectId = 0
    // Set when the coin feature was unavailable on open; the check is retried once an account logs in.
    internal var pendingWelcome = false
    /**
     * Set true in tryOpenWelcome just before the open animation is posted, and cleared by
     * animateOpenIn's update listener once the 300 ms animation reaches its end; while true,
     * tryOpenWelcome returns at once, so a second call cannot start another open request.
     */
    private var openingInProgress = false
    /**
     * Held so onDestroy can unregister the same instance that onCreate registered.
     */
    private var accountChangeListener: IAccountChangeListener? = null
    /**
     * Largest share of screen width (84%) and height (80%) the popup may take; adjustLayoutSizes
     * divides each by the design size from R.dimen.up and R.dimen.ul and keeps the smaller result.
     */
    private val scaleRatioWidth = 0.84
    private val scaleRatioHeight = 0.80

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace(
            "com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        // Loaded before any view work, so the ID is ready when animateOpenIn plays it.
        effectId = SoundPoolHelper.loadSound(this, R.raw.c)
        checkResponse = intent.getSerializableExtra("check_result") as? MeetingCheckResponse
        // Empty when the extra is absent; retryCheck sends this string to checkInviteCode.
        clipText = intent.getStringExtra("pre_clip_string") ?: ""
        val accountService = ServiceManager.getService(IAccountService::class.java)
        // The listener acts only after tryOpenWelcome or the login callback has set
        // pendingWelcome. Clearing the flag first means repeated account-change events trigger one
        // retryCheck, not several. A userId of 0 or less is ignored.
        accountChangeListener = object : IAccountChangeListener {
            override fun onAccountChange(userId: Long) {
                if (userId > 0 && pendingWelcome) {
                    pendingWelcome = false
                    updateLoading(true)
                    retryCheck()
                }
            }
        }.also { accountService?.registerAccountChangeListener(it) }
        setupContent()
        initPlaceholder()
        ActivityAgent.onTrace(
            "com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity",
            "onCreate",
            false
        )
    }

    private fun setupContent() {
        // Logs the popup impression once per creation; the second flag is true only for packetType
        // 2.
        CoinLogger.logNewbieRedPacketPopupShow(
            CoinDialogManager.isDependencyEnabled(),
            checkResponse?.packetType == 2,
        )
        setupButtons()
        // The card is made visible but at scale 0, so nothing shows until the springs run.
        findViewById<RelativeLayout>(R.id.ax0).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.ax0).scaleX = 0f
        findViewById<RelativeLayout>(R.id.ax0).scaleY = 0f
        // The two axes use different damping (0.6 vs 0.55) and stiffness (139 vs 122), so Y
        // overshoots more and settles later than X as both spring toward 1.0.
        val scaleXAnim = SpringAnimation(
            findViewById(R.id.ax0), DynamicAnimation.SCALE_X
        ).setSpring(SpringForce(1.0f)
            .setDampingRatio(0.6f)
            .setStiffness(139f)
        ).setStartValue(0f)
        val scaleYAnim = SpringAnimation(
            findViewById(R.id.ax0), DynamicAnimation.SCALE_Y
        ).setSpring(SpringForce(1.0f)
            .setDampingRatio(0.55f)
            .setStiffness(122f)
        ).setStartValue(0f)
        // Starts both springs 500 ms later, from the view's message queue on the UI thread.
        findViewById<RelativeLayout>(R.id.ax0).postDelayed({
            scaleXAnim.start()
            scaleYAnim.start()
        }, 500)
    }

    /**
     * Scales the content image, the open button (including its bottom margin) and the close button
     * by one factor, so the popup fits the screen and keeps its proportions. Example: a 1080×2340
     * px screen with a 900×1500 px design gives min(1080·0.84/900, 2340·0.80/1500) = min(1.008,
     * 1.248) = 1.008.
     */
    private fun adjustLayoutSizes() {
        val screenWidth = UIUtils.getScreenWidth(this)
        val screenHeight = UIUtils.getScreenHeight(this)
        val rawWidth = resources.getDimensionPixelOffset(R.dimen.up)
        val rawHeight = resources.getDimensionPixelOffset(R.dimen.ul)
        val scale = min(
            screenWidth * scaleRatioWidth / rawWidth,
            screenHeight * scaleRatioHeight / rawHeight
        )
        val rootView = findViewById<RelativeLayout>(R.id.axb)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first because the layoutParams assignments below trigger another layout
                // pass; if it stayed registered, each pass would multiply the sizes by scale
                // again.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentImage: ImageView = findViewById(R.id.ax2)
                // Uses the sizes measured in this first layout, so the factor applies to what the
                // layout produced rather than to raw dimensions.
                val contentWidth = (contentImage.width * scale).toInt()
                val contentHeight = (contentImage.height * scale).toInt()
                val contentLayout = contentImage.layoutParams
                contentLayout.width = contentWidth
                contentLayout.height = contentHeight
                contentImage.layoutParams = contentLayout
                val openBtn: LottieAnimationView = findViewById(R.id.ax4)
                val openBtnWidth = (openBtn.width * scale).toInt()
                val openBtnHeight = (openBtn.height * scale).toInt()
                val openBtnLayout = openBtn.layoutParams as ViewGroup.MarginLayoutParams
                openBtnLayout.width = openBtnWidth
                openBtnLayout.height = openBtnHeight
                // Only the open button's bottom margin is scaled; its other margins keep their
                // layout values.
                openBtnLayout.bottomMargin = (openBtnLayout.bottomMargin * scale).toInt()
                openBtn.layoutParams = openBtnLayout
                val closeBtn: ImageView = findViewById(R.id.ax3)
                val closeBtnWidth = (closeBtn.width * scale).toInt()
                val closeBtnHeight = (closeBtn.height * scale).toInt()
                val closeBtnLayout = closeBtn.layoutParams
                closeBtnLayout.width = closeBtnWidth
                closeBtnLayout.height = closeBtnHeight
                closeBtn.layoutParams = closeBtnLayout
            }
        })
    }
    /**
     * Text from the "pre_clip_string" extra, sent to checkInviteCode by both the instance and
     * companion retryCheck.
     */
    private var clipText = ""

    /**
     * Binds the inviter header and both button handlers, and also calls adjustLayoutSizes, so
     * layout scaling is set up as part of this step.
     */
    private fun setupButtons() {
        val inviteIcon: SimpleDraweeView = findViewById(R.id.au4)
        FrescoHelper.load(inviteIcon, checkResponse?.userImage)
        val inviteText: TextView = findViewById(R.id.au5)
        // Falls back to a fixed slogan when checkResponse or its slogan is null.
        inviteText.text = checkResponse?.slogan ?: "皮皮虾"
        val inviteRate: ImageView = findViewById(R.id.au6)
        inviteRate.setImageDrawable(resources.getDrawable(R.drawable.ack))
        updateInvitorVisibility()
        adjustLayoutSizes()
        val openBtn: LottieAnimationView = findViewById(R.id.ax4)
        openBtn.setOnClickListener(object : FreqLimitClickListener() {
            override fun doClick(v: View) {
                CoinLogger.logNewbieRedPacketPopupClick(
                    CoinDialogManager.isDependencyEnabled(),
                    checkResponse?.packetType == 2,
                    "open"
                )
                // false marks this as the open button, so a successful open plays the transition
                // and shows the result page.
                tryOpenWelcome(false)
            }
        })
        val closeBtn: ImageView = findViewById(R.id.ax3)
        closeBtn.setOnClickListener(object : FreqLimitClickListener() {
            override fun doClick(v: View) {
                val coinDepend = CoinService.coinDepend
                // The open handler logs CoinDialogManager.isDependencyEnabled(), but this log
                // reads isCoinEnabled from CoinService.coinDepend and counts a null dependency as
                // disabled.
                val coinEnabled = coinDepend != null && coinDepend.isCoinEnabled()
                CoinLogger.logNewbieRedPacketPopupClick(
                    coinEnabled,
                    checkResponse?.packetType == 2,
                    "close"
                )
                // No message is passed, so the popup fades and finishes without a toast.
                dismissWithToast()
            }
        })
    }

    /**
     * packetType 2 shows the inviter avatar, slogan and rate image and hides the cash block au8.
     * Any other value, including a null checkResponse, shows au8 instead and fills au7 with
     * maxMoney divided by 100 when maxMoney is non-null.
     */
    private fun updateInvitorVisibility() {
        if (checkResponse?.packetType == 2) {
            findViewById<RelativeLayout>(R.id.au8).visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.au4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.au5).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.au6).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.au8).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.au4).visibility = View.GONE
            findViewById<TextView>(R.id.au5).visibility = View.GONE
            findViewById<ImageView>(R.id.au6).visibility = View.GONE
            checkResponse?.maxMoney?.let { cashMoney ->
                val moneyText: TextView = findViewById(R.id.au7)
                moneyText.text = (cashMoney / 100).toString()
            }
        }
    }

    /**
     * Fades the root view out over 150 ms and only then finishes, so the exit is animated. The
     * toast uses the application context because the activity is finishing when it shows. A null
     * or empty message shows no toast.
     */
    private fun dismissWithToast(message: String? = null) {
        findViewById<RelativeLayout>(R.id.axb).animate().alpha(0f).setDuration(150).also {
            it.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    // Resets the card to full opacity when the fade starts, undoing any alpha
                    // animateOpenIn left on it.
                    findViewById<RelativeLayout>(R.id.ax0).alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    finish()
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showSystemToast(
                            ContextSupplier.applicationContext,
                            message!!,
                            3000L
                        )
                    }
                    // Runs ActivityHelper2's queued tasks only after finish has been called.
                    ActivityHelper2.DelayedTaskScheduler.runPendingTasks()
                }
            })
        }.start()
    }

    /**
     * fromCloseBtn true runs the request without the transition: on success it records the result
     * but leaves the popup as it is, and on a retryable error it dismisses without a toast. Both
     * button handlers in this class pass false; true comes through the companion tryOpenWelcome.
     */
    internal fun tryOpenWelcome(fromCloseBtn: Boolean) {
        if (openingInProgress) return
        val coinDepend = CoinService.coinDepend
        val coinEnabled = coinDepend != null && coinDepend.isCoinEnabled()
        if (coinEnabled) {
            // Cleared because this path opens directly; the account listener needs to act only
            // when the open was deferred.
            pendingWelcome = false
            CoinDialogManager.openRedPackage { c ->
                if (c.isSuccess && c.data != null) {
                    CoinDialogManager.markDialogOpened()
                    openResponse = c.data
                    if (!fromCloseBtn) {
                        // Handlers are removed before the animation, so taps during the transition
                        // can't start another open or close the popup.
                        findViewById<LottieAnimationView>(R.id.ax4).setOnClickListener(null)
                        findViewById<ImageView>(R.id.ax3).setOnClickListener(null)
                        openingInProgress = true
                        // Posted to the root view, so animateOpenIn and showOpenResult run on the
                        // UI thread whichever thread delivers this callback.
                        findViewById<RelativeLayout>(R.id.axb).post {
                            animateOpenIn()
                            showOpenResult()
                        }
                    }
                } else if (CoinDialogManager.isRetryableError(c.statusCode)) {
                    Handler(Looper.getMainLooper()).post {
                        val msg = if (!fromCloseBtn) {
                            getErrorMessage(c.statusCode, c.description)
                        } else null
                        dismissWithToast(msg)
                    }
                } else {
                    // Any other failure keeps the popup open with a network-error toast; the
                    // button handlers stay attached, so the user can tap open again.
                    ToastManager.showSystemToast(this, "网络错误")
                }
            }
        } else {
            // With the coin dependency off, the result page is shown without an open request, so
            // openResponse can still be null and bindOpenResponse then fills none of its amount
            // fields. pendingWelcome is set afterwards, so a later login runs retryCheck through
            // the account listener.
            findViewById<LottieAnimationView>(R.id.ax4).setOnClickListener(null)
            findViewById<ImageView>(R.id.ax3).setOnClickListener(null)
            animateOpenIn()
            showOpenResult()
            pendingWelcome = true
        }
    }

    /**
     * Colors the whole amount with one span, then appends it between a fixed prefix and a currency
     * suffix; append carries the span along. SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from
     * spreading onto the appended suffix. Example: "12.34" yields the prefix, a colored "12.34",
     * then " 元".
     */
    private fun buildMoneyText(moneyText: String): SpannableStringBuilder {
        val moneyTet = SpannableStringBuilder(moneyText)
        moneyTet.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF6880")),
            0,
            moneyTet.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder("登录后\n预计您本月收益 ").append(moneyTet).append(" 元")
    }

    /**
     * Set to "check" or "open" just before RetryReceiveRunnable runs, naming which request failed;
     * the companion getMoneyText and setMoneyText expose it. The local of the same name in
     * showOpenResult is a separate variable.
     */
    internal var moneyText = ""

    internal fun showOpenResult() {
        // Wrapped in runOnUiThread so callers on any thread can use it.
        runOnUiThread(Runnable {
            bindOpenResponse()
            if (openResponse != null) {
                // estMoney is in hundredths: 1234 becomes "12.34", and a null checkResponse or
                // estMoney gives "0.00".
                val moneyText: SpannableStringBuilder =
                    buildMoneyText(String.format("%.2f", (checkResponse?.estMoney ?: 0L) / 100f))
                findViewById<TextView>(R.id.axe).text = moneyText
                val moneyLy: LinearLayout = findViewById(R.id.axd)
                moneyLy.visibility = View.VISIBLE
            }
            // Set after bindOpenResponse, so when the dependency is off this login handler
            // replaces the close handler that bindOpenResponse put on axa.
            if (!CoinDialogManager.isDependencyEnabled()) {
                findViewById<TextView>(R.id.axa).setOnClickListener {
                    val accountService =
                        ServiceManager.getService(IAccountService::class.java) as IAccountService
                    accountService.login(this@WelcomeDialogActivity, object : ILoginCallback {
                        // Shows loading and sets pendingWelcome, so the account listener from
                        // onCreate runs retryCheck once the login reports a positive user ID.
                        override fun onExecuteShow(loginResult: Int): Boolean {
                            runOnUiThread { updateLoading(true) }
                            pendingWelcome = true
                            return false
                        }

                        override fun onExecuteShowFail(loginResult: Int) {
                            // Hides the loading view so axa is shown and tappable again.
                            runOnUiThread { updateLoading(false) }
                        }
                    });
                }
            }
        })
    }

    /**
     * Swaps the axa button for the ph loading frame and starts the pg animation, or does the
     * reverse; it is wrapped in runOnUiThread so network callbacks can call it.
     */
    private fun updateLoading(isLoading: Boolean) {
        runOnUiThread(Runnable {
            if (isLoading) {
                findViewById<TextView>(R.id.axa).visibility = View.GONE
                findViewById<FrameLayout>(R.id.ph).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.pg).playAnimation()
            } else {
                findViewById<TextView>(R.id.axa).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.pg).pauseAnimation()
                findViewById<FrameLayout>(R.id.ph).visibility = View.GONE
            }
        })
    }

    /**
     * Unlike the companion refreshView, which runs RetryReceiveRunnable, this runs retryOpen.
     */
    internal fun refreshView() {
        runOnUiThread(Runnable {
            retryOpen()
        })
    }

    /**
     * Re-checks the invite with clipText after a login. Success stores the new check and goes on
     * to retryOpen through refreshView; retryable errors end the dialog with an error toast; 25004
     * and 25006 finish directly; anything else hands off to RetryReceiveRunnable with moneyText
     * "check".
     */
    private fun retryCheck() {
        updateLoading(isLoading = true)
        CoinDialogManager.checkInviteCode(clipText, object : (ModelResult<MeetingCheckResponse>) -> Unit {
            override fun invoke(c: ModelResult<MeetingCheckResponse>) {
                if (c.isSuccess && c.data != null) {
                    checkResponse = c.data
                    refreshView()
                } else if (CoinDialogManager.isRetryableError(c.statusCode)) {
                    runOnUiThread(Runnable {
                        if (!CoinDialogManager.isDependencyEnabled()) {
                            // Set only while the dependency is still off, so a later account
                            // change can retry.
                            pendingWelcome = true
                        }
                    })
                    dismissWithToast(getErrorMessage(c.statusCode, c.description))
                } else if (c.statusCode == 25004) {
                    // 25004 toasts that the new-user packet payout is in progress and to check
                    // later, then finishes.
                    ToastManager.showSystemToast(this@WelcomeDialogActivity, "拉新红包打款中，请稍后查看")
                    finish()
                } else if (c.statusCode == 25006) {
                    // 25006 sets the newbie flash activity flag on the coin dependency, if one is
                    // present, then finishes without a toast.
                    CoinService.coinDepend?.setNewbieFlashActivityFlag(true)
                    finish()
                } else {
                    ToastManager.showSystemToast(
                        this@WelcomeDialogActivity,
                        c.description ?: "网络错误"
                    )
                    // Set before the runnable is queued, so it can read which request failed.
                    moneyText = "check"
                    runOnUiThread(RetryReceiveRunnable(this@WelcomeDialogActivity))
                }
            }
        })
    }

    /**
     * Opens the packet after a successful retryCheck. Success fills the result page through
     * bindOpenResponse; 25004 toasts and finishes; other failures hide loading, toast the server
     * description or network-error text, and hand off with moneyText "open". Unlike
     * tryOpenWelcome, it has no retryable-error branch and doesn't check openingInProgress.
     */
    private fun retryOpen() {
        updateLoading(isLoading = true)
        CoinDialogManager.openRedPackage(object : (ModelResult<MeetingOpenResponse>) -> Unit {
            override fun invoke(c: ModelResult<MeetingOpenResponse>) {
                if (c.isSuccess && c.data != null) {
                    openResponse = c.data
                    updateLoading(false)
                    bindOpenResponse()
                } else if (c.statusCode == 25004) {
                    ToastManager.showSystemToast(this@WelcomeDialogActivity, "拉新红包打款中，请稍后查看")
                    updateLoading(false)
                    finish()
                } else {
                    updateLoading(false)
                    ToastManager.showSystemToast(this@WelcomeDialogActivity,
                        c.description ?: "网络错误"
                    )
                    moneyText = "open"
                    runOnUiThread(RetryReceiveRunnable(this@WelcomeDialogActivity))
                }
            }
        })
    }

    /**
     * A non-empty server description always wins; only without one is statusCode mapped to a
     * string resource. Example: description null and statusCode 26002 gives R.string.abx, while
     * 12345 gives the generic network-error text.
     */
    private fun getErrorMessage(statusCode: Int, description: String?): String {
        return when {
            !TextUtils.isEmpty(description) -> return description!!
            statusCode == 26000 -> resources.getString(R.string.abw)
            statusCode == 26002 -> resources.getString(R.string.abx)
            statusCode == 26001 -> resources.getString(R.string.aby)
            statusCode == 26003 -> resources.getString(R.string.ace)
            statusCode == 41001 -> resources.getString(R.string.a1v)
            statusCode == 41002 -> resources.getString(R.string.a1u)
            else -> "网络错误"
        }
    }

    /**
     * Cross-fades from the popup card ax0 to the result page awy: the card grows to 1.5× while
     * fading out, and the page grows from 0.7× to 1× while fading in. View.animate() returns one
     * ViewPropertyAnimator per view, so each view's alpha and scale changes share the last
     * duration set on it, 300 ms.
     */
    private fun animateOpenIn() {
        SoundPoolHelper.playSound(effectId)
        // Resets the open button's Lottie animation to its first frame before the card is animated
        // away.
        findViewById<LottieAnimationView>(R.id.ax4).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.ax4).setProgress(0f)
        // Puts the card at full size and opacity, so the exit starts from the same state even if
        // the entry springs haven't finished.
        findViewById<RelativeLayout>(R.id.ax0).scaleX = 1f
        findViewById<RelativeLayout>(R.id.ax0).scaleY = 1f
        findViewById<RelativeLayout>(R.id.ax0).alpha = 1f
        findViewById<ConstraintLayout>(R.id.awy).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.awy).alpha = 0f
        findViewById<ConstraintLayout>(R.id.awy).scaleX = 0.7f
        findViewById<ConstraintLayout>(R.id.awy).scaleY = 0.7f
        val disAppearAnimator = findViewById<RelativeLayout>(R.id.ax0).animate().alpha(0f).setDuration(150)
        val disappearScaleAnimator = findViewById<RelativeLayout>(R.id.ax0).animate().scaleX(1.5f).scaleY(1.5f).setDuration(300)
        val scalaAndAlphaAnimator = findViewById<ConstraintLayout>(R.id.awy).animate()
            .alpha(1f)
            .setDuration(150)
        val appearAnimator = findViewById<ConstraintLayout>(R.id.awy).animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // currentPlayTime is a Long in milliseconds, so this holds only in an update
                    // where playback has reached 300 ms; from then on tryOpenWelcome accepts calls
                    // again.
                    if (300 - animation.currentPlayTime < 1L) {
                        openingInProgress = false
                    }
                }
            })
        disAppearAnimator.start()
        disappearScaleAnimator.start()
        scalaAndAlphaAnimator.start()
        appearAnimator.start()
    }

    @SuppressLint("SetTextI18n")
    private fun bindOpenResponse() {
        // Pushes ax7 below the status bar with 15 dp of extra space; this happens even when
        // openResponse is null.
        val statusBarHeight = UIUtils.getStatusBarHeight(this)
        setViewTopMargin(
            findViewById(R.id.ax7),
            statusBarHeight + UIUtils.dip2Px(this, 15f).toInt()
        )
        val openResponseValue = openResponse
        if (openResponseValue != null) {
            CoinLogger.logNewbieRedPacketPageShow(
                openResponseValue.redRMB,
                checkResponse?.packetType == 2,
                CoinDialogManager.isDependencyEnabled()
            )
            findViewById<ImageView>(R.id.ax1)
                .setOnClickListener(object : FreqLimitClickListener() {
                    override fun doClick(v: View) {
                        dismissWithToast(null)
                        // redRMB is in hundredths, so 0.3 * 100 = 30.0 is the split: 25 shows the
                        // congratulation toast, and 30 or more shows the
                        // moved-to-withdrawable-account toast. This toast shows right away, while
                        // dismissWithToast(null) fades and finishes with no toast of its own.
                        if (openResponseValue.redRMB < 0.3 * 100) {
                            ToastManager.showSystemToast(
                                ContextSupplier.applicationContext,
                                "恭喜获得拉新红包",
                                3000L
                            )
                        } else {
                            ToastManager.showSystemToast(
                                ContextSupplier.applicationContext,
                                "已放入到可提现账户",
                                3000L
                            )
                        }
                    }
                })
            // The failure image and the null-logo case both use R.drawable.ado, so a missing logo
            // and one that fails to load look the same.
            findViewById<SimpleDraweeView>(R.id.ax6).hierarchy.setFailureImage(
                resources.getDrawable(
                    R.drawable.ado
                )
            )
            if (openResponseValue.sponsorLogo == null) {
                findViewById<SimpleDraweeView>(R.id.ax6).setActualImageResource(R.drawable.ado)
            } else {
                FrescoHelper.load(findViewById(R.id.ax6), openResponseValue.sponsorLogo)
            }
            findViewById<TextView>(R.id.axa).text = resources.getString(R.string.ac2)
            findViewById<TextView>(R.id.axa).setOnClickListener(object : FreqLimitClickListener() {
                override fun doClick(v: View) {
                    CoinLogger.logNewbieRedPacketPageClick(
                        openResponseValue.redRMB,
                        checkResponse?.packetType == 2,
                        CoinDialogManager.isDependencyEnabled(),
                        "close"
                    )
                    dismissWithToast("已放入到可提现账户")
                }
            })
            // 0 shows as "0" rather than "0.00"; otherwise, for example, redRMB 1234 shows as
            // "12.34".
            findViewById<TextView>(R.id.ax9).text =
                if (openResponseValue.redRMB == 0L) "0" else String.format(
                    "%.2f",
                    openResponseValue.redRMB / 100f
                )
            findViewById<TextView>(R.id.ax_).text = resources.getString(R.string.abt)
        }
    }

    /**
     * Unregisters the instance that onCreate registered and releases the sound, so a login after
     * the dialog is gone no longer reaches its listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountChangeListener?.let {
            ServiceManager.getService(IAccountService::class.java)?.unregisterAccountChangeListener(it)
        }
        accountChangeListener = null
        SoundPoolHelper.unloadSound(effectId)
    }

    override fun getLayout(): Int {
        return R.layout.be
    }

    /**
     * Empty, so the back key does nothing; the dialog closes only through its own handlers and
     * finish calls.
     */
    override fun onBackPressed() {
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity",
            "onResume",
            false
        )
    }

    /**
     * Calls the transition helper instead of super.onStop(); stopActivity is the method in this
     * class that reaches super.onStop().
     */
    override fun onStop() {
        WelcomeDialogTransitionHelper.forcePreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Posted, so UpdateContentRunnable runs on the UI thread after onCreate has returned.
     */
    private fun initPlaceholder() {
        findViewById<View>(R.id.axb).post(UpdateContentRunnable(this))
    }
    /**
     * Exposes super.onStop(), which the overriding onStop doesn't call.
     */
    fun stopActivity() {
        super.onStop()
    }

    /** The accessors the dialog/view helpers (retry, login and close paths) call. */
    companion object {
        /**
         * Each accessor dereferences the activity with !!, so passing null throws a
         * NullPointerException rather than being ignored.
         */
        fun setPendingWelcome(activity: WelcomeDialogActivity?, value: Boolean) { activity!!.pendingWelcome = value }
        fun getCheckResponse(activity: WelcomeDialogActivity?) = activity!!.checkResponse
        fun setCheckResponse(activity: WelcomeDialogActivity?, value: MeetingCheckResponse?) { activity!!.checkResponse = value }
        fun getOpenResponse(activity: WelcomeDialogActivity?) = activity!!.openResponse
        fun getMoneyText(activity: WelcomeDialogActivity?) = activity!!.moneyText
        fun setMoneyText(activity: WelcomeDialogActivity?, value: String) { activity!!.moneyText = value }
        fun tryOpenWelcome(activity: WelcomeDialogActivity?, fromCloseBtn: Boolean) = activity!!.tryOpenWelcome(fromCloseBtn)
        /**
         * Unlike the instance refreshView, this runs RetryReceiveRunnable rather than retryOpen.
         */
        fun refreshView(activity: WelcomeDialogActivity?) = activity!!.runOnUiThread(RetryReceiveRunnable(activity))
        /**
         * Sends clipText to checkInviteCode with a RetryCheckHandler instead of the instance
         * retryCheck's inline callback, and doesn't show the loading view first.
         */
        fun retryCheck(activity: WelcomeDialogActivity?) = CoinDialogManager.checkInviteCode(activity!!.clipText, RetryCheckHandler(activity))
        /**
         * Likewise skips updateLoading and delivers the result to RetryOpenCallback.
         */
        fun retryOpen(activity: WelcomeDialogActivity?) = CoinDialogManager.openRedPackage(RetryOpenCallback(activity!!))
        fun getErrorMessage(activity: WelcomeDialogActivity?, statusCode: Int, description: String?) = activity!!.getErrorMessage(statusCode, description)
        fun bindOpenResponse(activity: WelcomeDialogActivity?) = activity!!.bindOpenResponse()
        fun buildMoneyText(activity: WelcomeDialogActivity?, moneyText: String) = activity!!.buildMoneyText(moneyText)
    }
}
