/*
 * A dialog-chain step that shows the outer-test guide dialog over the current top activity and
 * resumes the chain on dismissal.
 */
package com.evsaria.android.base.outertest

import com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog
import com.evsaria.android.utils.ActivityStackManager
import com.evsaria.android.utils.DialogChain
import com.evsaria.android.utils.DialogChainStep

class GuideDialogChainHandler : DialogChainStep {

    override fun handle(chain: DialogChain) {
        val topActivity = ActivityStackManager.getValidTopActivity()
        if (topActivity != null) {
            OuterTestGuideDialog.show(topActivity, GuideDialogCallback(chain))
        } else {
            // With no valid activity to host the dialog, the step is skipped instead of leaving
            // the chain waiting.
            chain.proceed()
        }
    }
}
