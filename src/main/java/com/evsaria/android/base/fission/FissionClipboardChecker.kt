/*
 * Watches the clipboard for an invite token and, when it finds one, fetches invite details and
 * shows an invite dialog over the top activity. Control runs from resetClipboardTimer, through a
 * delayed main-thread message, to handleMessage and checkClipboard. From there ClipboardCheckTask
 * reads the clip and extracts the token, and FissionInfoFetchTask fetches and parses the invite.
 * scheduleFissionDialog then queues FissionDialogTask on a dialog chain, which opens
 * FissionDialogActivity. The shared flags clipboardCheckEnabled, dialogPending and
 * fissionDialogShowing gate every stage, so at most one invite is in flight from scheduling until
 * the dialog closes. Each method first lets PatchProxy take over the call.
 */
package com.evsaria.android.base.fission

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.Message

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.MainActivity
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.JsonModelParser
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.mi.usercenter.IUserCenterService
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.social.base.settings.SettingsListenerHolder
import com.evsaria.android.supvideoview.util.DelayedMessageHandler
import com.evsaria.android.utils.ActivityHelper2
import com.evsaria.android.utils.ActivityStackManager
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.DialogChain
import com.evsaria.android.utils.DialogChainStep
import com.evsaria.android.utils.gson.GsonCache
import com.evsaria.android.video.VideoFeatureHelper

import java.util.HashMap
import java.util.regex.Pattern

import kotlin.jvm.functions.Function0

import org.json.JSONObject

/**
 * Implements MessageHandlerCallback so that the delayed check message posted by
 * resetClipboardTimer comes back through handleMessage.
 */
object FissionClipboardChecker : DelayedMessageHandler.MessageHandlerCallback {

    /**
     * Shared by the object and its nested tasks. When PatchProxy.isSupport accepts a call,
     * PatchProxy.accessDispatch handles it and the method's own body is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val clipboardTag = "FissionClipboardManager"
    /**
     * Clipboard text must contain this exact substring before the bracket pattern is tried at all.
     */
    private val tokenMarker = "￥^O^￥"
    /**
     * Prepended to the clipboard once a token is taken. A clip that starts with it is skipped, so
     * the same text never triggers a second fetch.
     */
    private val zeroWidthChar = '\u2060'
    private val checkMessageWhat = 1000

    /**
     * Non-greedy, so only the first and shortest bracketed run is matched, brackets included. In
     * "x【ab】y【c】", find() yields "【ab】".
     */
    private val tokenPattern = Pattern.compile("【.*?】")
    private val inviteUrl =
        NetworkConstants.API_HOST_WITH_HTTPS + "bds/city_fission/invite_dialog/"

    /**
     * Stays false until server settings turn it on, and until then every entry point returns
     * immediately.
     */
    private var clipboardCheckEnabled = false
    /**
     * True from the moment the dialog is shown until DialogDismissCallback.onClose runs.
     */
    private var fissionDialogShowing = false
    /**
     * True from registerDialog until FissionDialogTask.handle runs. It covers the gap where the
     * dialog is queued but not yet shown.
     */
    private var dialogPending = false

    /**
     * Bound to the main looper, so handleMessage and the checkClipboard call it makes run on the
     * main thread.
     */
    private val messageHandler: DelayedMessageHandler = DelayedMessageHandler(Looper.getMainLooper(), this)

    /**
     * ServiceManager is queried only on the first read of userCenterService, not when the object
     * is created.
     */
    private val userCenterServiceLazy = lazy { UserCenterServiceProvider.invoke() }

    init {
        SettingService.getInstance()
            .registerServerSettingsUpdateListener(object : SettingsListenerHolder.ServerSettingsUpdateListener {

                override fun onServerSettingsUpdate(settings: JSONObject?) {
                    if (PatchProxy.isSupport(arrayOf(settings), this, changeQuickRedirect, false, 463, arrayOf(JSONObject::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(
                            arrayOf(settings),
                            this,
                            changeQuickRedirect,
                            false,
                            463,
                            arrayOf(JSONObject::class.java),
                            Void.TYPE
                        )
                        return
                    }
                    // The listener unregisters itself only when the payload holds the bds settings
                    // object. Payloads without it leave the flag unchanged and keep listening. A
                    // missing clipboard config or key inside that object sets the flag to false.
                    settings?.optJSONObject(SettingKeyValues.KEY_BDS_SETTINGS)?.let { bdsSetting ->
                        val clipboardSettings = bdsSetting.optJSONObject(SettingKeyValues.KEY_CLIPBOARD_ENABLE_CONFIG)
                        clipboardCheckEnabled = clipboardSettings?.optBoolean(SettingKeyValues.KEY_CLIPBOARD_ENABLE_FISSION) ?: false
                        SettingService.getInstance().unregisterServerSettingsUpdateListener(this)
                    }
                }
            })
    }

    private fun log(msg: String) {
        if (PatchProxy.isSupport(arrayOf(msg), this, changeQuickRedirect, false, 456, arrayOf(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf(msg),
                this,
                changeQuickRedirect,
                false,
                456,
                arrayOf(String::class.java),
                Void.TYPE
            )
            return
        }
        AppLogDebugUtil.log(clipboardTag, msg)
    }

    /**
     * Debounces the clipboard check. Each call cancels any pending check, so repeated calls within
     * 500 ms keep pushing it back, and isPaused only cancels. Nothing happens unless checks are
     * enabled and MainActivity is on top.
     */
    fun resetClipboardTimer(isPaused: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any>(if (isPaused) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 451, arrayOf(Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(if (isPaused) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                451,
                arrayOf(Boolean::class.java),
                Void.TYPE
            )
            return
        }
        if (!clipboardCheckEnabled) {
            return
        }
        val topActivity = ActivityStackManager.getValidTopActivity()
        if (topActivity !is MainActivity) {
            return
        }

        messageHandler.removeMessages(checkMessageWhat)
        if (isPaused) {
            return
        }
        messageHandler.sendEmptyMessageDelayed(checkMessageWhat, 500)
    }

    /**
     * Applies the cheap gates on the caller's thread, then hands the actual clipboard read to
     * CancelableTaskManager as a ClipboardCheckTask.
     */
    fun checkClipboard(context: Context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, 452, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                452,
                arrayOf(Context::class.java),
                Void.TYPE
            )
            return
        }
        if (!clipboardCheckEnabled) {
            return
        }
        if (!canShowDialog()) {
            return
        }
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        if (clipboardManager == null) {
            log("checkClipboard clipboard manager = null")
            return
        }

        CancelableTaskManager.inst().commit(ClipboardCheckTask(clipboardManager))
    }

    private fun canShowDialog(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 453, arrayOf(), Boolean::class.java)) {
            return PatchProxy.accessDispatch(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                453,
                arrayOf(),
                Boolean::class.java
            ) as Boolean
        }
        // Blocks a new invite while one is showing or queued, or while VideoFeatureHelper reports
        // a blocking dialog.
        return !fissionDialogShowing && !dialogPending && !VideoFeatureHelper.isBlockingDialog()
    }

    private fun scheduleFissionFetch(token: String) {
        if (PatchProxy.isSupport(arrayOf(token), this, changeQuickRedirect, false, 454, arrayOf(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf(token),
                this,
                changeQuickRedirect,
                false,
                454,
                arrayOf(String::class.java),
                Void.TYPE
            )
            return
        }
        CancelableTaskManager.inst().commit(FissionInfoFetchTask(token))
    }

    private fun scheduleFissionDialog(dialogBean: FissionDialogBean) {
        if (PatchProxy.isSupport(arrayOf(dialogBean), this, changeQuickRedirect, false, 455, arrayOf(FissionDialogBean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf(dialogBean),
                this,
                changeQuickRedirect,
                false,
                455,
                arrayOf(FissionDialogBean::class.java),
                Void.TYPE
            )
            return
        }
        // Time has passed since the clipboard read and the network fetch, so the state checked
        // back then may no longer hold.
        log("try show fission Dialog")
        //再次检查是否可以弹出dialog
        if (!canShowDialog()) {
            return
        }
        // Set before registering, so a second token found meanwhile fails canShowDialog and is
        // dropped.
        dialogPending = true

        ActivityHelper2.registerDialog(
            40,
            FissionDialogTask(dialogBean)
        )
    }

    /**
     * Fetches the invite for a bracket-stripped token and passes a valid result to
     * scheduleFissionDialog.
     */
    private class FissionInfoFetchTask(private val token: String) : Runnable {

        override fun run() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 465, arrayOf(), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    465,
                    arrayOf(),
                    Void.TYPE
                )
                return
            }
            val params = HashMap<String, String>()
            // The token goes to inviteUrl as the "token" query parameter of a GET.
            params["token"] = token
            val modelResult =
                NetworkSender.doGet(JsonModelParser(), inviteUrl, params)

            val gson = GsonCache.inst().gson

            // Gson returns null for null data, which leads to the early return below.
            val dialogBean = gson.fromJson(modelResult.data as String?, FissionDialogBean::class.java)
            // Evaluates to false when the bean or the user-center service is null, so a missing
            // service never suppresses the dialog.
            val isSelf = dialogBean?.let {
                userCenterService?.isSelf(dialogBean.userId)
            } ?: false

            if (!modelResult.isSuccess || dialogBean == null || isSelf) {
                log("isSuccess = ${modelResult.isSuccess}, error codee = ${modelResult.statusCode}, isSelf = $isSelf")
                return
            }
            // The server response does not supply this field, so it is copied onto the bean here
            // for the dialog to use.
            dialogBean.token = token
            scheduleFissionDialog(dialogBean)
        }
    }

    /**
     * Reads the clipboard off the caller's thread and turns a marked, bracketed token into a fetch
     * request.
     */
    private class ClipboardCheckTask(private val manager: ClipboardManager) : Runnable {

        override fun run() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 464, arrayOf(), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    464,
                    arrayOf(),
                    Void.TYPE
                )
                return
            }
            log("checkClipboard begin task")

            val clipData = manager.primaryClip
            // Only the text of the first clip item is examined. A missing clip, item or text gives
            // null, and the task then does nothing.
            val clipContent =
                if (clipData == null || clipData.getItemAt(0) == null || clipData.getItemAt(0).text == null) {
                    null
                } else {
                    clipData.getItemAt(0).text.toString()
                }
            log("checkClipboard clipContent = $clipContent")
            clipContent?.let { content ->
                //保证不是递归计算
                if (content.firstOrNull() == zeroWidthChar) {
                    return
                }
                //找到口令
                if (!content.contains(tokenMarker)) {
                    return
                }
                // Worked example: text containing the marker and "【A1b2】" yields the token
                // "【A1b2】". It passes the length check (6 > 2), and "A1b2" is sent to be fetched.
                val matcher = tokenPattern.matcher(content)
                if (!matcher.find()) {
                    return
                }
                val token = matcher.group()

                // A length of 2 or less means only the two brackets, as in "【】", with nothing
                // between them.
                if (token.isBlank() || token.length <= 2 || !canShowDialog()) {
                    return
                }

                // add zero width char for secondCheck recursion
                manager.setPrimaryClip(ClipData.newPlainText(null, zeroWidthChar.toString() + clipContent))
                // Drops the first and last characters, which are the bracket pair matched by
                // tokenPattern.
                scheduleFissionFetch(token.substring(1, token.length - 1))
            }
        }
    }

    /**
     * One step of a DialogChain. The chain stays paused while the invite dialog is open and
     * resumes only when the dialog closes or cannot be shown.
     */
    private class FissionDialogTask(private val dialogBean: FissionDialogBean) : DialogChainStep {

        override fun handle(chain: DialogChain) {
            if (PatchProxy.isSupport(arrayOf(chain), this, changeQuickRedirect, false, 466, arrayOf(DialogChain::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(
                    arrayOf(chain),
                    this,
                    changeQuickRedirect,
                    false,
                    466,
                    arrayOf(DialogChain::class.java),
                    Void.TYPE
                )
                return
            }
            // Cleared first so the gate reopens even on the no-activity path below.
            dialogPending = false//取消dialog等待显示的状态
            val topValidActivity = ActivityStackManager.getValidTopActivity()
            if (topValidActivity == null) {
                // With no valid activity the dialog is skipped, and the chain moves straight on to
                // its next step.
                chain.proceed()
                return
            }
            log("fission Dialog showing")

            // Set before the dialog is shown. Only DialogDismissCallback clears it, so a dialog
            // that never reports closing keeps all later invites blocked.
            fissionDialogShowing = true
            val dialogDismissCallback = DialogDismissCallback(chain)
            FissionDialogActivity.show(topValidActivity, dialogBean, dialogDismissCallback)
        }

        /**
         * Ties the dialog's close event back to the chain that was paused for it.
         */
        class DialogDismissCallback(val chain: DialogChain) :
            DialogCloseListener {

            override fun onClose() {
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 467, arrayOf(), Void.TYPE)) {
                    PatchProxy.accessDispatch(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        467,
                        arrayOf(),
                        Void.TYPE
                    )
                    return
                }
                // Reopens canShowDialog, then releases the chain so later dialogs can show.
                fissionDialogShowing = false
                chain.proceed()
            }

        }

    }


    /**
     * Ignores every message except checkMessageWhat. It re-checks the top activity because that
     * may have changed during the 500 ms delay.
     */
    override fun handleMessage(msg: Message?) {
        if (PatchProxy.isSupport(arrayOf(msg), this, changeQuickRedirect, false, 457, arrayOf(Message::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(
                arrayOf(msg),
                this,
                changeQuickRedirect,
                false,
                457,
                arrayOf(Message::class.java),
                Void.TYPE
            )
            return
        }
        if (msg?.what == checkMessageWhat) {
            val topActivity = ActivityStackManager.getValidTopActivity()
            if (topActivity !is MainActivity) {
                log("no top valid activity")
                return
            }
            checkClipboard(topActivity)
        }
    }


    /**
     * A patch dispatch can take over the value, and otherwise the lazily created service is
     * returned.
     */
    private val userCenterService: IUserCenterService?
        get() {
            if (PatchProxy.isSupport(arrayOf(), this, FissionClipboardChecker.changeQuickRedirect, false, 450, arrayOf(), IUserCenterService::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, FissionClipboardChecker.changeQuickRedirect, false, 450, arrayOf(), IUserCenterService::class.java) as IUserCenterService?
            } else {
                return userCenterServiceLazy.value as IUserCenterService?
            }
        }


    /**
     * Supplies the value of userCenterServiceLazy, using ServiceManager through provideService.
     */
    private object UserCenterServiceProvider : Function0<IUserCenterService?> {

        override fun invoke(): IUserCenterService? {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 468, arrayOf(), Object::class.java)) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    468,
                    arrayOf(),
                    Object::class.java
                ) as IUserCenterService?
            }
            return provideService()
        }

        fun provideService(): IUserCenterService? {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 469, arrayOf(), IUserCenterService::class.java)) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    469,
                    arrayOf(),
                    IUserCenterService::class.java
                ) as IUserCenterService?
            }
            // The result may be null, and callers treat null as "not the current user".
            return ServiceManager.getService(IUserCenterService::class.java) as IUserCenterService?
        }

    }
}
