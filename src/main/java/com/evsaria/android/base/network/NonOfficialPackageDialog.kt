/*
 * Handles error code 11303 from NetworkSender by showing a dialog on the top activity. The dialog
 * cannot be cancelled, and its single button logs a click and ends the process. onErrorCode
 * returns true only for that code. The dialog field keeps the last dialog, so a later error while
 * it is showing does nothing.
 */
package com.evsaria.android.base.network

import android.os.Process
import android.view.View
import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.slite.R
import com.evsaria.android.m_coin.floating.view.widget.UIBaseDialogBuilder
import com.evsaria.android.uikit.base.dialog.SSDialog
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.ContextSupplier
import kotlin.system.exitProcess

class NonOfficialPackageDialog : NetworkSender.ErrorCodeHandler {

    private var dialog: SSDialog? = null
    // 11303: the request came from a non-official package
    override fun onErrorCode(errorCode: Int): Boolean {
        if (errorCode == 11303) {
            showDialog()
            return true
        } else {
            return false
        }
    }

    private fun showDialog() {

        if (dialog != null && dialog?.isShowing == true) {
            return
        }
        AppUtils.runOnUiThread {
            // This is checked again on the UI thread because two calls can both pass the first
            // check and post tasks before either dialog exists.
            if (dialog != null && dialog?.isShowing == true) {
                return@runOnUiThread
            }
            // If there is no usable activity, no dialog appears, yet onErrorCode has already
            // reported the error as handled.
            val topActivity = ContextSupplier.getTopActivity() ?: return@runOnUiThread
            if (topActivity.isFinishing || topActivity.isDestroyed) return@runOnUiThread
            try {
                dialog = UIBaseDialogBuilder(topActivity)
                    .setTitle(getString(R.string.ab8))
                    .setMessage(getString(R.string.ab6))
                    .setSingleButtonModel(true)
                    .setCanceledOnTouchOutside(false)
                    .setCanclable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveText(getString(R.string.ab7))
                    .setPositiveClickAutoDismiss(false)
                    .setOnPositiveClickListener(View.OnClickListener {
                        // Auto-dismiss is off, so the dialog stays until the process ends.
                        logClick()
                        exitProcess()
                    }).create()
                dialog?.show()
                logShow()
            } catch (e: Exception) {
            }
        }
    }

    private fun getString(resId: Int): String {
        return ContextSupplier.application.resources.getString(resId)
    }

    private fun logShow() {
        AppLogEvent.Builder.obtain("nonofficial_package_popup_show")
            .postEvent()
    }

    private fun logClick() {
        AppLogEvent.Builder.obtain("nonofficial_package_popup_click")
            .postEvent()
    }

    private fun exitProcess() {
        Process.killProcess(Process.myPid())
        // This calls the Kotlin standard library exitProcess with status 0, not this parameterless
        // private method.
        exitProcess(0)
    }
}
