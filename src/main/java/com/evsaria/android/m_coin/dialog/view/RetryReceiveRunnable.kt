/*
 * Runnable that turns the view with id axa into a retry button. It makes the view visible, sets
 * the retry label and binds a RetryReceiveClickLambda wrapped in FreqLimitClickListener.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.widget.FreqLimitClickListener

internal class RetryReceiveRunnable(val activity: WelcomeDialogActivity) : Runnable {

    public override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7706, arrayOfNulls(0 as Int), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7706, arrayOfNulls(0 as Int), Void.TYPE)
            return
        }
        activity!!.findViewById<View>(R.id.axa).setVisibility(View.VISIBLE)
        activity!!.findViewById<TextView>(R.id.axa).setText("立即重试")
        // Each tap creates a new RetryReceiveClickLambda around this runnable, which reads the
        // activity field to decide which request to rerun.
        activity!!.findViewById<TextView>(R.id.axa).setOnClickListener(FreqLimitClickListener.create { RetryReceiveClickLambda(this).invoke(it) })
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
