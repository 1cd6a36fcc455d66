/*
 * Delayed action that shows a system toast for a failed open request. The stored ModelResult's
 * status code and description, along with the owner's activity, go to
 * WelcomeDialogActivity.getErrorMessage, and the returned text is shown through the application
 * context. It works like RetryCheckToastLambda, except that it reads an open result and has a
 * RetryOpenCallback owner.
 */
package com.evsaria.android.m_coin.dialog.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.ContextSupplier

internal class RetryOpenToastLambda(private val owner: RetryOpenCallback, private val open: ModelResult<MeetingOpenResponse>) : Function0<Unit> {

    public override fun invoke() {
        // There are two patch checks, one for the generic signature and one for the Unit-returning
        // signature; if either is patched, the toast is not shown from here.
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7698, arrayOfNulls(0 as Int), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7698, arrayOfNulls(0 as Int), Any::class.java)
            return
        }
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7699, arrayOfNulls(0 as Int), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7699, arrayOfNulls(0 as Int), Void.TYPE)
            return
        }
        ToastManager.showSystemToast(ContextSupplier.applicationContext, WelcomeDialogActivity.getErrorMessage(owner.activity, open.getStatusCode(), open.getDescription()))
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
