/*
 * Delayed action that RetryCheckHandler posts after a failed check that has no exception. It
 * passes the owner's activity and the result's status code and description to
 * WelcomeDialogActivity.getErrorMessage, then shows the returned text as a system toast through
 * the application context. By the time this runs, the handler has already called finish() on that
 * activity.
 */
package com.evsaria.android.m_coin.dialog.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.m_coin.dialog.MeetingCheckResponse
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.ContextSupplier

internal class RetryCheckToastLambda(private val owner: RetryCheckHandler, private val result: ModelResult<MeetingCheckResponse>) : Function0<Unit> {

    public override fun invoke() {
        // The first check matches the generic Function0 signature returning Any, the second the
        // Unit-returning one; if either is patched, that version replaces the toast below.
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7694, arrayOfNulls(0 as Int), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7694, arrayOfNulls(0 as Int), Any::class.java)
            return
        }
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7695, arrayOfNulls(0 as Int), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7695, arrayOfNulls(0 as Int), Void.TYPE)
            return
        }
        ToastManager.showSystemToast(ContextSupplier.applicationContext, WelcomeDialogActivity.getErrorMessage(owner.activity, result.getStatusCode(), result.getDescription()))
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
