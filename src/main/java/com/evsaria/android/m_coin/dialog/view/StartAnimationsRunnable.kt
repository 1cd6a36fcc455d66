/*
 * Runnable that starts two SpringAnimation objects in one run() call, first and then second,
 * unless a hot patch for run() takes over.
 */
package com.evsaria.android.m_coin.dialog.view

import androidx.dynamicanimation.animation.SpringAnimation
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class StartAnimationsRunnable(private val first: SpringAnimation, private val second: SpringAnimation) : Runnable {
    public override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7691, arrayOfNulls(0 as Int), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0 as Int), this, changeQuickRedirect, false, 7691, arrayOfNulls(0 as Int), Void.TYPE)
            return
        }
        // SpringAnimation.start() must be called on the main thread, so this runnable has to be
        // run there.
        first!!.start()
        second!!.start()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
