/*
 * Handles a click by clearing WelcomeDialogActivity's pending-welcome flag and then finishing the
 * activity held by the owning UpdateContentRunnable.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class DismissClickListener(private val owner: UpdateContentRunnable) : View.OnClickListener {

    
    public override fun onClick(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(view), this, changeQuickRedirect, false, 7710, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, false, 7710, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // The flag is cleared before finish() is called, so it is already false when the activity
        // starts to close.
        WelcomeDialogActivity.setPendingWelcome(owner.activity, false)
        owner.activity!!.finish()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
