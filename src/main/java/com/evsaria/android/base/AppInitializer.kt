/*
 * Wires app-level hooks at startup. It initializes the InteractEggManager singleton with the
 * context, gives it an InteractEggCallback as its delegate, and registers a SlideFinishListener
 * with SlideActivity.
 */
package com.evsaria.android.base

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.egg.InteractEggManager
import com.evsaria.android.uikit.base.slide.SlideActivity

object AppInitializer {
    fun initialize(context: Context) {
        // If PatchProxy.isSupport accepts this call, accessDispatch handles it and the method
        // returns early, so none of the setup below runs.
        if (PatchProxy.isSupport(arrayOf(context), this, patchRedirect, false, 293, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context), this, patchRedirect, false, 293, arrayOf(Context::class.java), Void.TYPE)
            return
        }
        InteractEggManager.getInstance().init(context)
        InteractEggManager.getInstance().setDelegate(InteractEggCallback())
        SlideActivity.setFinishListener(SlideFinishListener())
    }

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
}
