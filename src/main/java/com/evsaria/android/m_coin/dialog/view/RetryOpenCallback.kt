package com.evsaria.android.m_coin.dialog.view

import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.m_coin.dialog.CoinDialogManager
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.ContextSupplier

/**
 * Handles the result of a retried open request and updates the dialog activity to match.
 */
class RetryOpenCallback(private val activity: WelcomeDialogActivity) : (ModelResult<MeetingOpenResponse>) -> Unit {

    override fun invoke(result: ModelResult<MeetingOpenResponse>) {
        if (result.isSuccess) {
            CoinDialogManager.markDialogOpened()
            activity.setOpenResponse(result.data)
            activity.tryOpenWelcome(isWelcome = false)
            activity.showOpenResult()
        } else if (result.exception != null) {
            activity.setMoneyText("open")
            activity.tryOpenWelcome(isWelcome = false)
            ToastManager.showSystemToast(ContextSupplier.INSTANCE.applicationContext, "请求失败，请重试")
            activity.refreshView()
        } else {
            activity.finish()
            AppUtils.postDelayed(1000, RetryOpenDelayedAction(this, result))
        }
    }

}
