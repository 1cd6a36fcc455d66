/*
 * Resumes the dialog chain when the outer-test guide dialog is dismissed, so the next queued step
 * runs.
 */
package com.evsaria.android.base.outertest

import com.evsaria.android.base.outertest.dialog.DismissListener
import com.evsaria.android.utils.DialogChain

/**
 *  @Description: 引导弹框关闭回调。
 *  @see GuideDialogChainHandler
 */
class GuideDialogCallback(private val chain: DialogChain) : DismissListener {
    override fun onDismiss() {
        chain.proceed()
    }

}
