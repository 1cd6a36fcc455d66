/*
 * Handles the result of a meeting-open request for a WelcomeDialogActivity by taking one of three
 * paths. On success it stores the response and shows the result. On a failure that carries an
 * exception it resets the text, retries the welcome and refreshes the view. On any other failure
 * it closes the activity and schedules a delayed follow-up.
 */
package com.evsaria.android.m_coin.dialog.view

import com.evsaria.android.business_utils.network.ModelResult
import com.evsaria.android.m_coin.dialog.CoinDialogManager
import com.evsaria.android.m_coin.dialog.MeetingOpenResponse
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.ContextSupplier

class RetryOpenCallback(val activity: WelcomeDialogActivity) : (ModelResult<MeetingOpenResponse>) -> Unit {

    override fun invoke(result: ModelResult<MeetingOpenResponse>) {
        if (result.isSuccess) {
            CoinDialogManager.markDialogOpened()
            activity.openResponse = result.data
            activity.tryOpenWelcome(fromCloseBtn = false)
            activity.showOpenResult()
        } else if (result.exception != null) {
            activity.moneyText = "open"
            activity.tryOpenWelcome(fromCloseBtn = false)
            ToastManager.showSystemToast(ContextSupplier.applicationContext, "请求失败，请重试")
            activity.refreshView()
        } else {
            // The activity is finished before the one-second delayed lambda is posted, so that
            // lambda runs after the activity has closed.
            activity.finish()
            AppUtils.postDelayed(1000, RetryOpenToastLambda(this, result))
        }
    }

}
