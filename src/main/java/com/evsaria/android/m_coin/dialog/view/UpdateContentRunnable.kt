/*
 * Runnable that fills in the welcome dialog in one of two layouts, chosen by whether CoinService
 * has a coin host that reports coins enabled. With coins on, it shows the greeting text and the
 * views ax9 and ax_, hides pi and lets WelcomeDialogActivity bind the open response. Otherwise it
 * uses the login layout: pi shows the estimated money, ax1 dismisses the dialog, ax6 shows the
 * user image or a fallback drawable, and axa becomes a login button that runs LoginClickLambda.
 */
package com.evsaria.android.m_coin.dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.i_coin.CoinHost
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.m_coin.dialog.MeetingCheckResponse
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.image.FrescoHelper
import com.evsaria.android.uikit.widget.FreqLimitClickListener

internal class UpdateContentRunnable(val activity: WelcomeDialogActivity) : Runnable {

    public override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7709, arrayOfNulls(0 as Int), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7709, arrayOfNulls(0 as Int), Void.TYPE)
            return
        }
        val coinDepend: CoinHost? = CoinService.coinDepend
        // A null coinDepend is handled the same way as coins being disabled.
        if (coinDepend != null && coinDepend.isCoinEnabled()) {
            activity!!.findViewById<TextView>(R.id.awz).setVisibility(View.VISIBLE)
            // If there is no open response, or its greetingText is null, the built-in
            // congratulation text is used.
            activity!!.findViewById<TextView>(R.id.awz).setText(WelcomeDialogActivity.getOpenResponse(activity)?.greetingText ?: "恭喜你\n获得新人奖励")
            activity!!.findViewById<View>(R.id.ax9).setVisibility(View.VISIBLE)
            activity!!.findViewById<View>(R.id.ax_).setVisibility(View.VISIBLE)
            activity!!.findViewById<View>(R.id.pi).setVisibility(View.GONE)
            WelcomeDialogActivity.bindOpenResponse(activity)
        } else {
            activity!!.findViewById<View>(R.id.awz).setVisibility(View.GONE)
            activity!!.findViewById<View>(R.id.ax9).setVisibility(View.GONE)
            activity!!.findViewById<View>(R.id.ax_).setVisibility(View.GONE)
            activity!!.findViewById<View>(R.id.pi).setVisibility(View.VISIBLE)
            val response: MeetingCheckResponse? = WelcomeDialogActivity.getCheckResponse(activity)
            if (response != null) {
                // estMoney is divided by 100 and formatted to two decimals, so 1234 becomes
                // "12.34". If there is no check response, pi keeps its current text.
                activity!!.findViewById<TextView>(R.id.pi).setText(WelcomeDialogActivity.buildMoneyText(activity, String.format("%.2f", response.estMoney / 100f)))
            }
            activity!!.findViewById<ImageView>(R.id.ax1).setOnClickListener(DismissClickListener(this))
            // The failure image is set before any load, so a failed download also falls back to
            // drawable ado.
            activity!!.findViewById<SimpleDraweeView>(R.id.ax6).getHierarchy().setFailureImage(activity!!.getResources().getDrawable(R.drawable.ado))
            if (WelcomeDialogActivity.getCheckResponse(activity)?.userImage == null) {
                activity!!.findViewById<SimpleDraweeView>(R.id.ax6).setActualImageResource(R.drawable.ado)
            } else {
                FrescoHelper.load(activity!!.findViewById<SimpleDraweeView>(R.id.ax6), WelcomeDialogActivity.getCheckResponse(activity)?.userImage)
            }
            activity!!.findViewById<TextView>(R.id.axa).setText("登录领红包")
            activity!!.findViewById<TextView>(R.id.axa).setOnClickListener(FreqLimitClickListener.create { LoginClickLambda(this).invoke(it) })
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
