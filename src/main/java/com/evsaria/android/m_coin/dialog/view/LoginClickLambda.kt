/*
 * Click lambda that UpdateContentRunnable puts on the login button. It opens the account login
 * route from the owner's activity and passes the same page value as both the enter_from and source
 * parameters.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.i_account.AccountRouter

internal class LoginClickLambda(private val owner: UpdateContentRunnable) : Function1<View, Unit> {

    public override fun invoke(view: View) {
        // Two patch checks run in turn. The first matches the generic Function1 signature taking
        // Any, the second the View-typed one; if either is patched, that version runs and this
        // body returns.
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7711, arrayOf<Class<*>>(Any::class.java), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7711, arrayOf<Class<*>>(Any::class.java), Any::class.java)
            return
        }
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7712, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7712, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        SmartRouter.buildRoute(owner.activity, AccountRouter.loginSchema()).withParam("enter_from", "newbie_red_packet_page").withParam("source", "newbie_red_packet_page").open()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
