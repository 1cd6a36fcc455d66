/*
 * Handles the result of a check request for WelcomeDialogActivity, with three outcomes. On success
 * it clears pending-welcome, stores the check response and continues to the open request through
 * retryOpen. A failure with an exception sets the mode to "check", shows a fixed retry toast and
 * refreshes the view so the user can try again. Any other failure finishes the activity and, one
 * second later, shows the server's error message through RetryCheckToastLambda.
 */
package com.evsaria.android.m_coin.dialog.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.m_coin.dialog.MeetingCheckResponse
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.ContextSupplier

internal class RetryCheckHandler(val activity: WelcomeDialogActivity) : Function1<ModelResult<MeetingCheckResponse>, Unit> {

    public override fun invoke(result: ModelResult<MeetingCheckResponse>) {
        if (PatchProxy.isSupport(arrayOf<Any>(result), this, changeQuickRedirect, false, 7692, arrayOf<Class<*>>(Any::class.java), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any>(result), this, changeQuickRedirect, false, 7692, arrayOf<Class<*>>(Any::class.java), Any::class.java)
            return
        }
        if (PatchProxy.isSupport(arrayOf(result), this, changeQuickRedirect, false, 7693, arrayOf(ModelResult::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(result), this, changeQuickRedirect, false, 7693, arrayOf(ModelResult::class.java), Void.TYPE)
            return
        }
        if (result.isSuccess()) {
            WelcomeDialogActivity.setPendingWelcome(activity, false)
            WelcomeDialogActivity.setCheckResponse(activity, result.getData())
            WelcomeDialogActivity.retryOpen(activity)
        } else if (result.getException() != null) {
            // "check" is the value RetryReceiveClickLambda compares against, so a later tap on the
            // retry button calls retryCheck again.
            WelcomeDialogActivity.setMoneyText(activity, "check")
            WelcomeDialogActivity.tryOpenWelcome(activity, false)
            ToastManager.showSystemToast(ContextSupplier.applicationContext, "请求失败，请重试")
            WelcomeDialogActivity.refreshView(activity)
        } else {
            WelcomeDialogActivity.tryOpenWelcome(activity, false)
            activity!!.finish()
            // The error toast is posted 1000 ms after finish() and is built from this result's
            // status code and description.
            AppUtils.postDelayed(1000L, RetryCheckToastLambda(this, result))
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
