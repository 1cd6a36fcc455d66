/*
 * Click lambda that RetryReceiveRunnable puts on the retry button. It reads the activity's
 * money-text mode and reruns the matching request. "check" reruns the check request and "open"
 * reruns the open request; RetryCheckHandler sets "check" when a check fails with an exception.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class RetryReceiveClickLambda(private val owner: RetryReceiveRunnable) : Function1<View, Unit> {

    public override fun invoke(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7707, arrayOf<Class<*>>(Any::class.java), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7707, arrayOf<Class<*>>(Any::class.java), Any::class.java)
            return
        }
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7708, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7708, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // Any other value, including null, matches neither branch, so the tap does nothing.
        if (WelcomeDialogActivity.getMoneyText(owner.activity) == "check") {
            WelcomeDialogActivity.retryCheck(owner.activity)
        } else if (WelcomeDialogActivity.getMoneyText(owner.activity) == "open") {
            WelcomeDialogActivity.retryOpen(owner.activity)
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
