/*
 * Tightens the login screen when the gap between the third-party login bar and the bottom tip is
 * smaller than activity.bindScenario. Each pass that finds too little room shrinks the title text
 * and cuts the close button's margins and the top margins of the phone field and captcha row by
 * bindScenario times activity.auxCounter. It then raises the counter, keeping its state on the
 * activity, and hands removal to LayoutListenerRemover once space suffices or nothing is left to
 * cut.
 */
package com.evsaria.android.m_account.mobile

import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_account.R

/**
 * 登录页面布局空间不足时逐步收紧各控件间距
 */
internal class LoginLayoutAdjuster(val activity: LoginActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs on every layout pass. Each shrink changes layout params, which requests a new layout,
     * so this repeats until the gap is large enough or every margin is down to 0.
     */
    override fun onGlobalLayout() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 2591, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 2591, arrayOf<Class<*>>(), Void.TYPE)
            return
        }

        // The gap is the bottom tip's top minus this bar's bottom, both in pixels relative to each
        // view's parent.
        val diffRawBarHeight = activity.findViewById<LinearLayout>(R.id.account_ll_third_login).bottom.toFloat()
        val bottomTip = activity.findViewById<TextView>(R.id.account_tv_bottom_tip)
        val bottomTipRawLocation = bottomTip.top.toFloat()

        if (bottomTipRawLocation - diffRawBarHeight < activity.bindScenario) {
            // Once every margin is already at 0 there is nothing left to shrink, so stop listening.
            val closeParams = activity.findViewById<ImageView>(R.id.account_iv_close).layoutParams as RelativeLayout.LayoutParams
            // Requiring auxCounter > 0 means at least one shrink pass has run before the listener
            // gives up.
            if (activity.auxCounter > 0 && activity.closeMarginBottom == 0 && closeParams.topMargin == 0) {
                activity.findViewById<View>(R.id.account_edit_text_bottom_line).postDelayed(LayoutListenerRemover(this), 200)
                return
            }
            // The cut grows each pass: with closeMarginBottom 60 and bindScenario 20, auxCounter 1
            // takes it to 40, and the next pass, with auxCounter 2, gives 40 - 40 = 0; negatives
            // are clamped to 0 below.
            activity.closeMarginBottom = activity.closeMarginBottom - activity.auxCounter * activity.bindScenario
            if (activity.closeMarginBottom < 0) {
                activity.closeMarginBottom = 0
            }

            val loginTextView = activity.findViewById<TextView>(R.id.account_tv_login)
            loginTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimensionPixelOffset(R.dimen.account_tv_login_size_small).toFloat())

            //adjust elements layout accordingly
            var closeBtnPadding: Int = activity.resources.getDimensionPixelOffset(R.dimen.account_close_btn_padding)
            activity.findViewById<ImageView>(R.id.account_iv_close).setPadding(closeBtnPadding, closeBtnPadding, closeBtnPadding, closeBtnPadding)

            val params1 = activity.findViewById<ImageView>(R.id.account_iv_close).layoutParams as RelativeLayout.LayoutParams
            // The variable is reused for the close button's new top margin, for example 50 - 20 *
            // 2 = 10, with anything negative clamped to 0.
            closeBtnPadding = params1.topMargin - activity.bindScenario * activity.auxCounter
            if (closeBtnPadding < 0) {
                closeBtnPadding = 0
            }
            params1.setMargins(params1.leftMargin, closeBtnPadding, params1.rightMargin, activity.closeMarginBottom)
            activity.findViewById<ImageView>(R.id.account_iv_close).layoutParams = params1

            val params2 = activity.findViewById<EditText>(R.id.account_edit_mobile_number).layoutParams as RelativeLayout.LayoutParams
            // closeMarginBottom also becomes the top margin of the phone field and the captcha
            // row, so these gaps shrink together.
            params2.setMargins(params2.leftMargin, activity.closeMarginBottom, params2.rightMargin, params2.bottomMargin)
            activity.findViewById<EditText>(R.id.account_edit_mobile_number).layoutParams = params2

            val params3 = activity.findViewById<LinearLayout>(R.id.account_captcha_layout).layoutParams as RelativeLayout.LayoutParams
            params3.setMargins(params3.leftMargin, activity.closeMarginBottom, params3.rightMargin, params3.bottomMargin)
            activity.findViewById<LinearLayout>(R.id.account_captcha_layout).layoutParams = params3
            // Incrementing here makes the next pass subtract a larger step.
            activity.auxCounter++
        } else if (activity.auxCounter > 0) {
            // Space now suffices after at least one shrink, so the listener is detached; if the
            // first pass already fits, auxCounter stays 0 and the listener stays attached.
            activity.findViewById<View>(R.id.account_edit_text_bottom_line).postDelayed(LayoutListenerRemover(this), 200)
        }

    }
}
