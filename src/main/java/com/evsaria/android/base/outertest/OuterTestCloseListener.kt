/*
 * Click handler that calls b() on the listener, clears updateDialogShowing, then retries
 * showUserGuide, which returns early while that flag is set.
 */
package com.evsaria.android.base.outertest

import android.view.View

import com.bytedance.ies.outertest.cn.f

class OuterTestCloseListener(private val listener: f) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.b()
        OuterTestService.updateDialogShowing = false
        OuterTestService.showUserGuide()
    }
}
