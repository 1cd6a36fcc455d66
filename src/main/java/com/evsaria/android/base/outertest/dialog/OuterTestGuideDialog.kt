/*
 * Shows a guide dialog, hosted in its own dialog-style activity, that sends the user to a schema
 * read from the last check-in response. Calling show stores the listener in a static field and
 * starts the activity. onCreate looks for the schema and finishes at once if it finds none;
 * otherwise it builds and shows a CommonDialog with text read from settings. The confirm button
 * opens the schema only for a logged-in user and opens the login route otherwise. onDestroy
 * dismisses the dialog and then calls the stored listener.
 */
package com.evsaria.android.base.outertest.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.mi.usercenter.IUserCenterService
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.uikit.base.BaseDialogActivity
import com.evsaria.android.uikit.base.dialog.CommonDialog
import com.evsaria.android.utils.AppCheckHelper
import com.evsaria.android.utils.log.Logger
import org.json.JSONObject

class OuterTestGuideDialog : BaseDialogActivity() {

    /**
     * Kept so that onDestroy and the confirm button can dismiss the dialog that onCreate built. It
     * stays null when onCreate finishes early.
     */
    private var mDialog : Dialog ?= null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This is static, so show can set it before the activity exists. Each call to show
         * overwrites it, and onDestroy calls whichever listener was stored last.
         */
        private var dismissListener: DismissListener ?= null

        fun show(activity: Activity, dismissListenerFission: DismissListener) {
            if (PatchProxy.isSupport(arrayOf(activity, dismissListenerFission), this, changeQuickRedirect, false, 846, arrayOf<Class<*>>(Activity::class.java, DismissListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(activity, dismissListenerFission), this, changeQuickRedirect, false, 846, arrayOf<Class<*>>(Activity::class.java, DismissListener::class.java), Void.TYPE)
                return
            }
            dismissListener = dismissListenerFission
            activity.startActivity(Intent(activity, OuterTestGuideDialog::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 838, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 838, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        // The call with true marks entry. Every later return in onCreate makes the matching call
        // with false.
        ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onCreate", true)

        super.onCreate(savedInstanceState)
        // This stays null unless an entrance matches. The loop does not stop at a match, so the
        // last entrance with type 5 wins.
        var schema: String? = null
        try {
            val response = AppCheckHelper.getLastCheckInResponse()
            // A null value becomes an empty string, which the JSONObject constructor rejects with
            // an exception. The catch below logs it and schema stays null.
            val content = response.value?:""
            val profile_entrances = JSONObject(content).optJSONArray("profile_entrances")
            profile_entrances?.let {
                for (i in 0 until it.length()) {
                    // An element that is missing or is not an object comes back as null and is
                    // skipped.
                    val entrance = try {
                        it.optJSONObject(i)
                    } catch (e : Exception) {
                        null
                    }
                    if (entrance != null && entrance.optInt("type") == 5) {
                        // optString yields an empty string when the key is missing, and the
                        // emptiness check below treats that like no match.
                        schema = entrance.optString("schema")
                    }
                }
            }
        } catch (e : Exception) {
            Logger.e("outer_test", "failed to get outer guide schema, e=$e")
        }
        // With no schema there is nothing to open, so the activity closes without ever showing a
        // dialog.
        if (TextUtils.isEmpty(schema)) {
            finish()
            ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onCreate", false)
            return
        }
        AppCheckHelper.getLastCheckInResponse()
        // For a logged-in user, the schema opens and both the dialog and the activity close.
        // Otherwise only the login route opens, and this listener neither dismisses the dialog nor
        // finishes the activity.
        val listener = DialogInterface.OnClickListener { _, _ ->
            val service = ServiceManager.getService(IUserCenterService::class.java)
            // A missing service counts as logged out.
            if (service?.hasLogin() ?: false) {
                SmartRouter.buildRoute(this@OuterTestGuideDialog, schema).open()
                mDialog?.dismiss()
                finish()
            } else {
                val service: IAccountService = ServiceManager.getService(IAccountService::class.java)
                SmartRouter.buildRoute(this@OuterTestGuideDialog, service.getLoginSchema()).open()
            }
        }
        // Shared by the cancel button and setCancelable, so both paths only finish the activity.
        // That leads to onDestroy and the stored listener.
        val l = DialogInterface.OnClickListener { dialog, i -> finish() }

        val settingService = SettingService.getInstance()
        // The guide text is read from SettingService, with the bundled string resource also passed
        // in.
        val content = settingService.getValue(SettingKeyValues.KEY_GUIDE_CONTENT, getString(R.string.outer_test_guide_content), SettingKeyValues.KEY_BDS_OUTER_TEST_SETTINGS)
        val dialogBuilder = CommonDialog.Builder(this@OuterTestGuideDialog)
                .setStyle(1).setImageRes(R.drawable.outer_test_guide_image).setTitle(getString(R.string.outer_test_guide_title)).setContent(content).setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.outer_test_guide_confirm), listener, false)
                .setNegativeButton(getString(R.string.outer_test_guide_cancel), l, true)
                .setCancelable(true, l)
                .setShowCloseIcon(true)
                .setContentGravity(Gravity.CENTER)
        this.mDialog = dialogBuilder.create()
        mDialog?.show()
        ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onCreate", false)
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 839, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 839, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // The dialog is dismissed before super.onDestroy, so it is no longer showing when the
        // activity's window goes away. The listener is notified last, after teardown.
        mDialog?.dismiss()
        super.onDestroy()
        dismissListener?.onDismiss()
    }

    /**
     * Gives access to the base class onStop, which the override below does not call itself.
     */
    fun callSuperOnStop() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 843, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 843, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onStop()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 844, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 844, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onResume", false)
    }

    override fun onStop() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 842, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 842, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Unlike the other lifecycle overrides, this one does not call super. It hands the stop to
        // OuterTestDialogHelper along with this activity.
        OuterTestDialogHelper.callWithPreDrawDispatch(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // For the patch dispatch, the Boolean is passed as a Byte of 1 or 0, while Boolean is
        // still given as the declared parameter type.
        if (PatchProxy.isSupport(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 845, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 845, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
            return
        }
        ActivityAgent.onTrace("com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
