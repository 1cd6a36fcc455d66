/*
 * Reads a bracketed invite code from the clipboard after an activity resumes, sends it to the
 * check endpoint and, on success, keeps the returned token and starts WelcomeDialogActivity once
 * the host allows it. Control runs from scheduleDialogOnWindow to ClipboardCheckTask, then
 * checkInviteCode and CheckRequestTask, then postCheck. postCheck loops through ResetCheckTask and
 * ShowDialogTask on mainHandler until checkState reaches STATE_DONE. ActivityTracker resume events
 * re-enter through onEvent, which replays a pending show or a failed clipboard read.
 * openRedPackage later posts the stored token, and shared preference flags stop repeat scheduling
 * and repeat empty-code checks.
 */
package com.evsaria.android.m_coin.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.dialog.sound.OnSoundLoadedListener
import com.evsaria.android.m_coin.dialog.sound.SoundPoolHelper
import com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity
import com.evsaria.android.m_coin.util.ActivityTracker
import com.evsaria.android.m_coin.util.CoinEventListener
import com.evsaria.android.slite.R
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.ActivityHelper2.DelayedTaskScheduler
import com.evsaria.android.utils.DialogChain
import com.evsaria.android.utils.DialogChainStep
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object CoinDialogManager : CoinEventListener {
    /**
     * Lets clipboard reads run even when isClipboardAllowed returns false.
     */
    private var clipboardCheckEnabled = false
    /**
     * Last successful check result; onEvent replays it on each resume until checkState is
     * STATE_DONE.
     */
    private var pendingResponse: MeetingCheckResponse? = null
    /**
     * Set when a clipboard read threw or no window was available; onEvent clears it and schedules
     * another read.
     */
    private var retryPending = false
    /**
     * postCheck treats true the same as STATE_DONE and stops.
     */
    private var isBlocked = false

    /**
     * The lazy match stops at the first closing bracket, so "【A】x【B】" yields "【A】".
     */
    private val TOKEN_PATTERN = Pattern.compile("【.*?】")
    /**
     * Code from the last read without its brackets; it is passed to the dialog, and an empty value
     * makes markEmptyCodeShown set its flag.
     */
    private var preClipString = ""
    /**
     * Filled only from successful check responses; while empty, openRedPackage fails without a
     * request.
     */
    private var token = ""

    private val checkUrl = ActivityHostUrl.host + "bds/coins/welcome_red_package/check/"
    private val openUrl = ActivityHostUrl.host + "bds/coins/welcome_red_package/open/"

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * STATE_DONE is terminal for postCheck; only ResetCheckTask moves it back to STATE_IDLE.
     */
    private val checkState = AtomicInteger(STATE_IDLE)

    /**
     * Runs on first use of this object, so resumes before that are not seen.
     */
    init {
        ActivityTracker.addResumeListener(this)
    }

    fun setClipboardCheckEnabled(enabled: Boolean) {
        clipboardCheckEnabled = enabled
    }

    /**
     * With delay 0 and the app not ready, the state becomes STATE_CHECKING and ResetCheckTask runs
     * 3000 ms later, resets to STATE_IDLE and calls postCheck(0) again, so readiness is polled
     * every 3 s.
     */
    fun postCheck(delay: Long, response: MeetingCheckResponse) {
        if (checkState.get() == STATE_DONE || isBlocked) {
            checkState.set(STATE_DONE)
            return
        }
        if (delay <= 0) {
            if (!shouldShowDialog()) {
                checkState.set(STATE_CHECKING)
                postCheck(3000L, response)
                return
            }
            mainHandler.post(ShowDialogTask(response))
        } else {
            mainHandler.postDelayed(ResetCheckTask(response), delay)
        }
    }

    /**
     * Re-checks the panel condition because ActivityChainCallback calls this 1 s later. On failure
     * it re-arms a 1000 ms postCheck and returns false so the chain can proceed.
     */
    private fun showDialog(activity : Activity, response : MeetingCheckResponse): Boolean {
        if (CoinService.coinDepend?.isPanelShowing(activity) != true &&
            CoinService.coinDepend?.shouldShowPanel(activity) != true
        ) {
                checkState.set(STATE_CHECKING)
                CoinDialogManager.postCheck(1000L, response)
                return false
            }
            val soundId = SoundPoolHelper.loadSound(activity,R.raw.b)
            // The sound plays only after SoundPoolHelper reports it loaded.
            SoundPoolHelper.registerLoadListener(soundId, ResourceReleaseCallback(soundId))

            // Recorded before the activity starts, so later empty reads send no check request.
            markEmptyCodeShown()
            val intent = Intent(activity, WelcomeDialogActivity::class.java).apply {
                putExtra("check_result", response as Serializable)
                putExtra("pre_clip_string", preClipString)
            }
            activity.startActivity(intent)
            return true
    }

    override fun onEvent() {
        // Retries a show that was deferred while the app was in the background or not ready.
        if (checkState.get() != STATE_DONE && pendingResponse != null) {
            postCheck(0, pendingResponse!!)
        }
        if (retryPending) {
            retryPending = false
            scheduleDialogOnWindow()
        }
    }

    /**
     * With no token, the error with code -1 is delivered at once on the calling thread; otherwise
     * OpenRequestTask delivers the result on the UI thread.
     */
    fun openRedPackage(listener: Function1<ModelResult<MeetingOpenResponse>, Unit>?) {
        val validToken = if (token.isNotEmpty()) token else null
        if (validToken != null) {
            CancelableTaskManager.inst().commit(OpenRequestTask(validToken, listener))
        } else {
            listener?.invoke(ModelResult.getError(-1, "领取失败", null))
        }
    }

    fun isDependencyEnabled(): Boolean {
        // Defaults to false when coinDepend is null, while isEnvironmentReady defaults to true.
        return CoinService.coinDepend?.isCoinEnabled() ?: false
    }

    private fun isEnvironmentReady(): Boolean {
        return CoinService.coinDepend?.isFloatVisible() ?: true
    }

    private fun shouldShowDialog(): Boolean {
        // Immersive mode or a background app always blocks showing, whatever isEnvironmentReady
        // returns.
        if (CoinService.coinDepend?.isImmersive() == true || ActivityTracker.isInBackground()) {
            return false
        }
        return isEnvironmentReady()
    }

    private fun isClipboardAllowed(): Boolean {
        return CoinService.coinDepend?.isTaskActive() ?: false
    }

    /**
     * The early null returns exit before also, so they leave retryPending as it was. A throw sets
     * it and is rethrown to ClipboardCheckTask, and only a read that reaches a text clears it.
     */
    private fun getClipboardText(): String? {
        return try {
            val systemService = ContextSupplier.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboard = systemService as? ClipboardManager ?: return null
            val clip = clipboard.primaryClip ?: return null
            val item = clip.getItemAt(0) ?: return null
            val text = item.text ?: return null
            text.toString()
        } catch (e: Throwable) {
            retryPending = true
            e.printStackTrace()
            throw e
        }.also {
            retryPending = false
        }
    }

    private fun readClipboardInviteCode(): String {
        // Both gates must be off to skip the read.
        if (!isClipboardAllowed() && !clipboardCheckEnabled) {
            retryPending = false
            return ""
        }

        val text = getClipboardText() ?: return ""
        // Only texts carrying the share marker hold an invite code
        if (!text.contains("(✧◡✧)")) return ""

        val matcher = TOKEN_PATTERN.matcher(text)
        if (matcher.find()) {
            val match = matcher.group()
            if (!match.isNullOrEmpty() && match.length > 2) {
                // "【AB12】" has length 6, so substring(1, 5) gives "AB12"; length 2 would be an
                // empty pair and is rejected.
                preClipString = match.substring(1, match.length - 1)
                try {
                    // Replaces the clip with empty text so the same code is not read on the next
                    // resume; failures are ignored and the code is still returned.
                    val systemService = ContextSupplier.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)
                    (systemService as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText("", ""))
                } catch (ignored: RuntimeException) {
                    // ignore
                }
                return preClipString
            }
        }
        return ""
    }

    private fun scheduleDialogOnWindow() {
        val activityRef = ActivityTracker.currentActivity
        val activity = activityRef?.get()
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            // Posting through the decor view delays the read until the current activity's window
            // can run it.
            decorView.postDelayed(ClipboardCheckTask, 500)
        } else {
            // With no window, the next resume retries unless the dialog was already opened.
            retryPending = !isDialogOpened()
        }
    }

    fun checkInviteCode(clipBoardKey: String, function: Function1<ModelResult<MeetingCheckResponse>, Unit>?) {
        Log.e(TAG, "sendCheckRequest: $clipBoardKey")

        retryPending = false
        // Clearing retryPending first stops a resume from starting a second read while this check
        // runs.
        CancelableTaskManager.inst().commit(CheckRequestTask(clipBoardKey, function))
    }

    fun showDialogIfNotOpened() {
        if (!isDialogOpened()) {
            scheduleDialogOnWindow()
        }
    }

    fun markDialogOpened() {
        SharedPreferencesUtil.putBoolean(KEY_DIALOG_OPENED_STORE_ID, KEY_DIALOG_OPENED, true)
    }

    fun markEmptyCodeShown() {
        // Only an empty code sets this flag; a real code leaves it untouched.
        if (TextUtils.isEmpty(preClipString)) {
            SharedPreferencesUtil.putBoolean(KEY_DIALOG_OPENED_STORE_ID, KEY_DIALOG_OPENED_CODE_EMPTY, true)
        }
    }

    fun isEmptyCodeShown(): Boolean {
        return SharedPreferencesUtil.getBoolean(KEY_DIALOG_OPENED_STORE_ID, KEY_DIALOG_OPENED_CODE_EMPTY, false)
    }

    fun isDialogOpened(): Boolean {
        return SharedPreferencesUtil.getBoolean(KEY_DIALOG_OPENED_STORE_ID, KEY_DIALOG_OPENED, false)
    }

    fun isRetryableError(status: Int): Boolean {
        // True only for these six statuses; any other value returns false.
        return status == 26003 ||
                status == 26001 ||
                status == 26002 ||
                status == 26000 ||
                status == 41001 ||
                status == 41002
    }

    private const val TAG = "CoinDialogManager"

    private const val KEY_DIALOG_OPENED_STORE_ID = "coin_settings"
    private const val KEY_DIALOG_OPENED = "meeting_dialog_opened"
    private const val KEY_DIALOG_OPENED_CODE_EMPTY = "meeting_dialog_showed_code_empty"

    class ResourceReleaseCallback(private val soundId: Int) : OnSoundLoadedListener {
        override fun onLoaded() {
            // Plays the sound as soon as it has loaded.
            SoundPoolHelper.playSound(soundId)
        }
    }

    class OpenRequestTask(
        private val token: String,
        private val function: Function1<ModelResult<MeetingOpenResponse>, Unit>?
    ) : Runnable {
        override fun run() {
            val response = NetworkSender.doPost(
                GsonParser(MeetingOpenResponse::class.java), openUrl,
                hashMapOf("token" to token)
            )
            // The screen's callbacks touch its views, so they run on the main thread.
            AppUtils.runOnUiThread { function?.invoke(response) }
        }
    }

    class CheckRequestTask(
        private val clipBoardKey: String,
        private val function: Function1<ModelResult<MeetingCheckResponse>, Unit>?
    ) : Runnable {
        override fun run() {
            val response = NetworkSender.doGet(GsonParser(MeetingCheckResponse::class.java),
                checkUrl,
                hashMapOf("invite_code" to clipBoardKey))
            // A failed check keeps the previous token; a success with no token stores an empty
            // string.
            if (response.isSuccess) {
                token = response.data?.token.orEmpty()
            }
            AppUtils.runOnUiThread { function?.invoke(response) }
        }
    }

    object ClipboardCheckTask : Runnable {
        override fun run() {
            var clipBoardText: String? = try {
                readClipboardInviteCode()
            } catch (e: Throwable) {
                // retryPending is already set, so the read runs again on the next resume.
                return
            }
            // An empty read is sent as "" until the empty-code dialog has been shown, after which
            // null stops the request.
            if (TextUtils.isEmpty(clipBoardText)) {
                clipBoardText = if (isEmptyCodeShown()) null else clipBoardText
            }

            val text = clipBoardText
            if (text != null) {
                checkInviteCode(text) { response ->
                    retryPending = false
                    if (response.isSuccess) {
                        token = response.data.token.orEmpty()
                        // State is updated in a later mainHandler message.
                        mainHandler.post {
                            // Stored before postCheck so onEvent can replay it if showing is
                            // deferred.
                            pendingResponse = response.data
                            postCheck(0, response.data)
                        }
                    }
                }
            }
        }
    }

    private class ResetCheckTask(private val response: MeetingCheckResponse) : Runnable {
        override fun run() {
            // Clears a STATE_CHECKING set by postCheck so the next postCheck pass runs.
            checkState.set(STATE_IDLE)
            postCheck(0, response)
        }
    }

    private class ShowDialogTask(private val response: MeetingCheckResponse) : Runnable {
        override fun run() {
            // Neither the panel showing nor shouldShowPanel, or no top activity, means another try
            // in 1000 ms without reaching STATE_DONE.
            val activity = ContextSupplier.getTopActivity()
            val canShow = activity != null &&
                    (CoinService.coinDepend?.isPanelShowing(activity) == true ||
                    CoinService.coinDepend?.shouldShowPanel(activity) == true)

            if (!canShow) {
                checkState.set(STATE_CHECKING)
                postCheck(1000L, response)
                return
            } else if (CoinService.coinDepend?.isPanelShowing(activity as Activity) == true) {
                // Drops every pending ResetCheckTask or ShowDialogTask on this handler so no
                // second dialog is scheduled.
                mainHandler.removeCallbacksAndMessages(null)
                DelayedTaskScheduler.enqueue(35, ActivityChainCallback(activity, this))
            } else {
                mainHandler.removeCallbacksAndMessages(null)
                showDialog(activity, response)
            }
            // Reached only when a show was started or queued; later postCheck calls then stop.
            checkState.set(STATE_DONE)
        }

        /**
         * Waits 1000 ms after its turn in the chain, then shows the dialog; if showDialog refuses,
         * the scheduler moves to its next step.
         */
        class ActivityChainCallback(private val activity: Activity, private val task: ShowDialogTask) : DialogChainStep {
            override fun handle(chain: DialogChain) {
                AppUtils.postDelayed(1000L) {
                    val showResult = showDialog(activity, task.response)
                    if (!showResult) {
                        DelayedTaskScheduler.proceed()
                    }
                }
            }
        }
    }

    /**
     * STATE_IDLE lets postCheck run, STATE_CHECKING marks a scheduled retry, and STATE_DONE stops
     * further checks.
     */
    private const val STATE_IDLE = 0
    private const val STATE_CHECKING = 1
    private const val STATE_DONE = 2
}
